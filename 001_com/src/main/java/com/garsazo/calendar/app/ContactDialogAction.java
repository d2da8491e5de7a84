/*
 * Opens the contact dialog over the owner's main frame, using that frame's message bundle for the
 * dialog's text.
 */
package com.garsazo.calendar.app;

final class ContactDialogAction implements Runnable {

	private MenuActionListener owner;
	
	ContactDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ContactDialog dlgContact = new ContactDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgContact.setVisible(true);
	}

}
