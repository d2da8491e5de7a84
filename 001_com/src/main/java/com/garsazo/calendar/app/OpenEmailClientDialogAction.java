/*
 * Opens an EmailClientDialog on the owner's main frame, passing the frame's messages, and shows it
 * with display.
 */
package com.garsazo.calendar.app;

final class OpenEmailClientDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenEmailClientDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		EmailClientDialog dlgEmail = new EmailClientDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgEmail.display();
	}
}
