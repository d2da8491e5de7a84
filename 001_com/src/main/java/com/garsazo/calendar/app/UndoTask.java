package com.garsazo.calendar.app;

final class UndoTask implements Runnable {

	UndoTask(MenuActionListener owner) {
	}

	@Override
	public final void run() {
		// No menu item or button sends UNDO and there is no undo history, so there is nothing to do.
	}
}
