/*
 * Handles the install-font dialog's Cancel button the same way as its Escape key: the dialog
 * closes and confirmed is cleared, so the caller of layoutAndShow sees isConfirmed return false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * cancel button listener
 */
final class InstallCancelListener implements ActionListener {
	private InstallFontDialog dialog;

	InstallCancelListener(InstallFontDialog installFontDialog) {
		this.dialog = installFontDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
		dialog.confirmed = false;
	}
}
