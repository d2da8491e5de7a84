/*
 * Cancel button handler that clears the dialog's accepted flag and disposes it, ending the modal
 * wait in its caller.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {

	private LicenseDialog dialog;

	CancelAction(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.accepted = false;
		dialog.dispose();
	}
}
