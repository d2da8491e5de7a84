/*
 * Opens the footer settings dialog by creating a FooterSettingsDialog on the owner's main frame,
 * then calling layoutContent.
 */
package com.garsazo.calendar.app;

final class OpenFooterDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenFooterDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		FooterSettingsDialog dlgFooter = new FooterSettingsDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgFooter.layoutContent();
	}
}
