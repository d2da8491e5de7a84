package com.garsazo.calendar.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Footer text document listener
 */
final class FooterCenterTextListener implements DocumentListener {
	private FooterSettingsDialog dialog;
	private final JTextField field;

	FooterCenterTextListener(FooterSettingsDialog footerDialog, JTextField field) {
		this.dialog = footerDialog;
		this.field = field;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void insertUpdate(DocumentEvent event) {
		updateCenterFooter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void removeUpdate(DocumentEvent event) {
		updateCenterFooter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void changedUpdate(DocumentEvent event) {
		updateCenterFooter();
	}

	/**
	 * update center footer content
	 */
	private void updateCenterFooter() {
		dialog.centerFooter = field.getText().trim();
	}
}
