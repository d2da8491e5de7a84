/*
 * Opens a HeaderDialog on the owner's main frame, passing its messages, and shows it through
 * buildAndShow.
 */
package com.garsazo.calendar.app;

final class OpenHeaderDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenHeaderDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HeaderDialog dlgHeader = new HeaderDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgHeader.buildAndShow();
	}
}
