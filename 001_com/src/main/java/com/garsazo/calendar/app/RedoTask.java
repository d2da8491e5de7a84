package com.garsazo.calendar.app;

final class RedoTask implements Runnable {

	RedoTask(MenuActionListener owner) {
	}

	@Override
	public final void run() {
		// No menu item or button sends REDO and there is no undo history, so there is nothing to do.
	}
}
