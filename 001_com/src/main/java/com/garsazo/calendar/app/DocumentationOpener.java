/*
 * Opens a fixed web address through AppUtils.openUri; the listener passed to the constructor is
 * not kept.
 */
package com.garsazo.calendar.app;

final class DocumentationOpener implements Runnable {

	DocumentationOpener(MenuActionListener menuActionListener) {
	}

	@Override
	public final void run() {
		AppUtils.openUri("https://www.software-vendor.example/smartcalendar/doc/");
	}
}
