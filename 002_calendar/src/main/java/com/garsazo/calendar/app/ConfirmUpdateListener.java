/*
 * Backs the Update button: it disposes the update dialog and marks it accepted, a flag the caller
 * then reads through isAccepted.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmUpdateListener implements ActionListener {
	private UpdateDialog2 dialog;

	ConfirmUpdateListener(final UpdateDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
		this.dialog.accepted = true;
	}
}
