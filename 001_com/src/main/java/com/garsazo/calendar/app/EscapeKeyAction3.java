/*
 * Handles the install-font dialog's Escape binding by closing the dialog as a cancel.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * escape key listener
 */
final class EscapeKeyAction3 extends AbstractAction {
	private InstallFontDialog dialog;

	EscapeKeyAction3(InstallFontDialog installFontDialog) {
		super();
		this.dialog = installFontDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
		// Clearing confirmed in the same event means the caller of layoutAndShow sees false once
		// the modal dialog returns.
		dialog.confirmed = false;
	}
}
