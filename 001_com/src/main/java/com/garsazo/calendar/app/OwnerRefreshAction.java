/*
 * Runs the main frame's checkForUpdates; the listener is held only to reach that frame.
 */
package com.garsazo.calendar.app;

final class OwnerRefreshAction implements Runnable {
	
	// Reference to the owner (MenuActionListener).
	private MenuActionListener owner;
	
	OwnerRefreshAction(MenuActionListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.mainFrame.checkForUpdates();
	}
}
