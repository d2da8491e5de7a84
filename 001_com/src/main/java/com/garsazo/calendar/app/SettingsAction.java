/*
 * Opens a LanguageDialog on the owner's main frame, passing its messages, and shows it through
 * showDialog.
 */
package com.garsazo.calendar.app;

final class SettingsAction implements Runnable {

	private MenuActionListener owner;
	
	SettingsAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		LanguageDialog dlgLanguage = new LanguageDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgLanguage.showDialog();
	}
}
