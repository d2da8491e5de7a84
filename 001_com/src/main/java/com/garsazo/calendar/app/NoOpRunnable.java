package com.garsazo.calendar.app;

final class NoOpRunnable implements Runnable {

	NoOpRunnable(MenuActionListener owner) {
	}

	@Override
	public final void run() {
		// No menu item or button sends CALENDAR, so there is nothing to do.
	}
}
