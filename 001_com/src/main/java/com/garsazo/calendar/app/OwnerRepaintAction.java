/*
 * Runs the main frame's checkLicense, reached through the stored listener.
 */
package com.garsazo.calendar.app;

final class OwnerRepaintAction implements Runnable {

	private MenuActionListener owner;

	OwnerRepaintAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.mainFrame.checkLicense();
	}
}
