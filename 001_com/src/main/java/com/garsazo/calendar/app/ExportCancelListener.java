/*
 * Cancel button handler for ExportDialog: disposes it and clears confirmed, so isConfirmed returns
 * false afterwards.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportCancelListener implements ActionListener {
	private ExportDialog dialog;

	ExportCancelListener(ExportDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
