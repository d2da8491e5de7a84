/*
 * Cancel button handler: clears imported and closes the modal import dialog, so the caller of
 * showDialog sees isImported return false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {

	private ImportDialog dialog;

	CancelActionListener(ImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.imported = false;
		dialog.dispose();
	}
}
