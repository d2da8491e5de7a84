/*
 * Shows AboutDialog over the main frame, with the frame's message bundle and the icon_32x32.png
 * image loaded by IconLoader.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.common.IconLoader;

final class OpenDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		AboutDialog dlgAbout = new AboutDialog(owner.mainFrame, owner.mainFrame.messages, IconLoader.loadIcon("images/icon_32x32.png"));
		dlgAbout.setVisible(true);
	}
}
