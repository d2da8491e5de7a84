/*
 * Disposes the PDF-properties dialog whenever this Swing action fires, for use in a key binding
 * that closes it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PropertiesEscapeAction extends AbstractAction {
	private PdfPropertiesDialog dialog;

	PropertiesEscapeAction(PdfPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.dispose();
	}
}
