/*
 * Opens a digital-signature dialog from the PDF-properties dialog, reusing its parent frame and
 * resource bundle.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SignatureListener implements ActionListener {
	private PdfPropertiesDialog dialog;

	SignatureListener(PdfPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		// A new dialog is built on every click, so nothing is kept between openings.
		DigitalSignatureDialog digitalsignaturedialog = new DigitalSignatureDialog(dialog.frame, dialog.resources);
		digitalsignaturedialog.display();
	}
}
