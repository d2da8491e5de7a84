/*
 * Calls tryQuit on the owner's main frame, which is read from the owner each time run is called.
 */
package com.garsazo.calendar.app;

final class RefreshMainWindowAction implements Runnable {

	private MenuActionListener owner;
	
	RefreshMainWindowAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.mainFrame.tryQuit();
	}
}
