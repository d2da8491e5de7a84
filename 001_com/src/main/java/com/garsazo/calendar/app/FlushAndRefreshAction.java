/*
 * Runnable that saves the main frame's active calendar frame, then refreshes the main window's
 * menus and controls.
 */
package com.garsazo.calendar.app;

final class FlushAndRefreshAction implements Runnable {

	private MenuActionListener owner;
	
	FlushAndRefreshAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.mainFrame.activeFrame.save();
		owner.mainFrame.refreshWindow();
	}
}
