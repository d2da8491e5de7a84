/*
 * Handles the footer dialog's Save button by delegating to saveFooter, which writes all three
 * footer values and closes the dialog only if the write succeeds.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button listener
 */
final class FooterSaveListener implements ActionListener {
	private FooterSettingsDialog dialog;

	FooterSaveListener(FooterSettingsDialog footerDialog) {
		this.dialog = footerDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.saveFooter();
	}
}
