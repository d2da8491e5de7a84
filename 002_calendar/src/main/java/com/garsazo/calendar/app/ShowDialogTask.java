/*
 * Runnable that builds a new ContactUsDialog owned by the main frame, using the frame's message
 * bundle, and makes it visible; each run creates a separate dialog.
 */
package com.garsazo.calendar.app;

final class ShowDialogTask implements Runnable {

	// class members ==============================================================================

	private MainFrame2 controller;
	
	// constructors ===============================================================================
	
	ShowDialogTask(MainFrame2 controller) {
		this.controller = controller;
	}

	// public member functions ====================================================================

	@Override
	public final void run() {
		ContactUsDialog helpMsgDlg = new ContactUsDialog (controller.frame, controller.frame.messages);	
		
		helpMsgDlg.setVisible(true);
	}
}
