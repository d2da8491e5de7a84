/*
 * Mirrors the left footer text field into FooterSettingsDialog.leftFooter on every document
 * change, so saveFooter writes whatever was last typed.
 */
package com.garsazo.calendar.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Footer text document listener
 */
final class FooterLeftTextListener implements DocumentListener {
	private FooterSettingsDialog dialog;
	private final JTextField field;

	FooterLeftTextListener(FooterSettingsDialog footerDialog, JTextField field) {
		this.dialog = footerDialog;
		this.field = field;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void insertUpdate(DocumentEvent event) {
		updateLeftFooter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void removeUpdate(DocumentEvent event) {
		updateLeftFooter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void changedUpdate(DocumentEvent event) {
		updateLeftFooter();
	}

	/**
	 * update left footer content
	 */
	private void updateLeftFooter() {
		// Trimmed on every edit, so "  Page  " is stored as "Page". This also runs when
		// layoutContent fills the field from a stored value, which rewrites leftFooter in its
		// trimmed form.
		dialog.leftFooter = field.getText().trim();
	}
}
