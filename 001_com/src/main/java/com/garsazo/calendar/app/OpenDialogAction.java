package com.garsazo.calendar.app;

final class OpenDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		AboutDialog dlgAbout = new AboutDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgAbout.setVisible(true);
	}
}
