package com.garsazo.calendar.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the right header of the dialog in step with its text field.
 */
final class HeaderRightListener implements DocumentListener {
	
	private HeaderDialog dialog;
	
	private final JTextField field;

	/**
	 * 
	 * @param owner
	 * @param messageField
	 */
	HeaderRightListener(HeaderDialog owner, final JTextField messageField) {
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
		updateHeaderRight();
	}

	/**
	 * Update the caption as we type.
	 * 
	 * @param de
	 *            <code>DocumentEvent</code>
	 */
	public final void removeUpdate(final DocumentEvent de) {
		updateHeaderRight();
	}

	/**
	 * Update the caption as we type.
	 * 
	 * @param de
	 *            <code>DocumentEvent</code>
	 */
	public final void changedUpdate(final DocumentEvent de) {
		updateHeaderRight();
	}

    /**
     * Update the caption as we type.
     */
    private void updateHeaderRight() {
        this.dialog.headerRight = this.field.getText().trim();
    }
}
