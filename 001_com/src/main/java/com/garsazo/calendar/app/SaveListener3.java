/*
 * Calls the PDF-properties dialog's save method each time this button fires, leaving all saving
 * work to that dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener3 implements ActionListener {
	private PdfPropertiesDialog dialog;

	SaveListener3(PdfPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.save();
	}
}
