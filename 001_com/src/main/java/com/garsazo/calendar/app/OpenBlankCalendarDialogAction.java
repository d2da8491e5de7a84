/*
 * Opens the blank calendar dialog by creating a BlankCalendarDialog on the owner's main frame and
 * its messages, then calling buildUi.
 */
package com.garsazo.calendar.app;

final class OpenBlankCalendarDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenBlankCalendarDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		BlankCalendarDialog dlgBlank = new BlankCalendarDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgBlank.buildUi();
	}
}
