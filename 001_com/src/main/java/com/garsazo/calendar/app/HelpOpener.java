/*
 * Opens a local help file with the desktop's default application: calendar.chm from the hlp
 * folder, or a PDF help file there on macOS. If that file is missing it opens a web page through
 * AppUtils.openUri instead. If Desktop is unsupported nothing happens, and an IOException from
 * opening is only printed.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

final class HelpOpener implements Runnable {

	HelpOpener(MenuActionListener menuActionListener) {
	}

	@Override
	public final void run() {
		File chm = new File(LicenseManager.resolvePath("hlp"), "calendar.chm");
		if (PlatformUtil.isMac()) {
			chm = new File(LicenseManager.resolvePath("hlp"), "SmartCalendar-Help-File.pdf");
		}
		if (chm.exists()) {
			if (Desktop.isDesktopSupported()) {
				try {
					Desktop desktop = Desktop.getDesktop();
					desktop.open(chm);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			AppUtils.openUri("https://www.software-vendor.example/eng/smart-calendar-create-calendar.php");
		}
	}
}
