/*
 * Closes the footer settings dialog on Cancel without calling saveFooter, so nothing is written.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button listener
 */
final class FooterCancelListener implements ActionListener {
	private FooterSettingsDialog dialog;

	FooterCancelListener(FooterSettingsDialog footerDialog) {
		this.dialog = footerDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
