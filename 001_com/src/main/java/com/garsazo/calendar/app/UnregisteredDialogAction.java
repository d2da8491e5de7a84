/*
 * Shows UnregisteredDialog2 over the main frame with the frame's message bundle; a new dialog is
 * created on each run.
 */
package com.garsazo.calendar.app;

final class UnregisteredDialogAction implements Runnable {

	private MenuActionListener owner;
	
	UnregisteredDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		UnregisteredDialog2 dlgUnreg2 = new UnregisteredDialog2(owner.mainFrame, owner.mainFrame.messages);
		dlgUnreg2.setVisible(true);
	}

}
