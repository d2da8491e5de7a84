/*
 * Disposes the PDF-properties dialog when its cancel button fires, closing it without calling the
 * dialog's save step.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener4 implements ActionListener {
	private PdfPropertiesDialog dialog;

	CancelListener4(PdfPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.dispose();
	}
}
