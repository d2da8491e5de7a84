/*
 * Opens a PdfPropertiesDialog on the owner's main frame, passing the frame's messages, and shows
 * it with display.
 */
package com.garsazo.calendar.app;

final class OpenPdfPropertiesDialogAction implements Runnable {

	private MenuActionListener owner;
	
	OpenPdfPropertiesDialogAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		PdfPropertiesDialog dlgPdf = new PdfPropertiesDialog(owner.mainFrame, owner.mainFrame.messages);
		dlgPdf.display();
	}
}
