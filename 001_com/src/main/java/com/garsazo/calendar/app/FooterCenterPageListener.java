package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Footer page number button listener
 */
final class FooterCenterPageListener implements ActionListener {
	private FooterSettingsDialog dialog;
	private final JTextField field;

	FooterCenterPageListener(FooterSettingsDialog footerDialog, JTextField field) {
		this.dialog = footerDialog;
		this.field = field;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		field.setEnabled(false);
		field.setText("");
		dialog.centerFooter = "{$page}";
	}
}
