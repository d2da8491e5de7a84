/*
 * Opens a LookAndFeelDialog on the owner's main frame with its messages and lays it out through
 * buildLayout.
 */
package com.garsazo.calendar.app;

final class OpenColorDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenColorDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		LookAndFeelDialog dlgColors = new LookAndFeelDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgColors.buildLayout();
	}
}
