/*
 * Creates a FontDialog on the owner's main frame with its messages and shows it with display.
 */
package com.garsazo.calendar.app;

final class OpenFontDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenFontDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		FontDialog dlgFont = new FontDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgFont.display();
	}
}
