/*
 * Bound to Escape in ImportDialog's root pane; closes the dialog and leaves imported false, as the
 * Cancel button does.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction2 extends AbstractAction {

	private ImportDialog dialog;

	EscapeAction2(ImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		dialog.imported = false;
	}
}
