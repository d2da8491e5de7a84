/*
 * Calls LicenseManager.openOrderPage with three fixed strings; the listener argument is ignored.
 */
package com.garsazo.calendar.app;

final class InhouseMenubarAction implements Runnable {

	InhouseMenubarAction(MenuActionListener menuActionListener) {
	}

	@Override
	public final void run() {
		LicenseManager.openOrderPage("software", "menubar", "inhouse");
	}
}
