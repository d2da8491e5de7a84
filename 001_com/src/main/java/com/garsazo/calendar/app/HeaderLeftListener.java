package com.garsazo.calendar.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the left header of the dialog in step with its text field.
 */
final class HeaderLeftListener implements DocumentListener {
	
	private HeaderDialog dialog;
	
	private final JTextField field;
	
	/**
	 * 
	 * @param owner
	 * @param messageField
	 */
	HeaderLeftListener(final HeaderDialog owner, final JTextField messageField){
		this.dialog = owner;
		this.field = messageField;
	}

	/**
	 * Update the caption as we type.
	 * 
	 * @param de
	 *            <code>DocumentEvent</code>
	 */
	public final void insertUpdate(final DocumentEvent de) {
		updateHeaderLeft();
	}

	/**
	 * Update the caption as we type.
	 * 
	 * @param de
	 *            <code>DocumentEvent</code>
	 */
	public final void removeUpdate(final DocumentEvent de) {
		updateHeaderLeft();
	}

	/**
	 * Update the caption as we type.
	 * 
	 * @param de
	 *            <code>DocumentEvent</code>
	 */
	public final void changedUpdate(final DocumentEvent de) {
		updateHeaderLeft();
	}
	
	/**
	 * Update the caption as we type.
	 */
	private void updateHeaderLeft() {
		this.dialog.headerLeft = this.field.getText().trim();
	}
}
