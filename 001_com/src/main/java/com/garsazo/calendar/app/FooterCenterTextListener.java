/*
 * Document listener that, on every insert, removal or attribute change in the field, copies the
 * field's trimmed text into the owner dialog's centerFooter.
 */
package com.garsazo.calendar.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the trimmed field text into the center footer as it is typed.
 *
 */
final class FooterCenterTextListener implements DocumentListener {

    private FooterSettingsDialog owner;

    private final JTextField field;

    FooterCenterTextListener(final FooterSettingsDialog ownerRef, final JTextField targetField) {
        owner = ownerRef;
        field = targetField;
    }

    public final void insertUpdate(final DocumentEvent event) {
        updateTarget();
    }

    public final void removeUpdate(final DocumentEvent event) {
        updateTarget();
    }

    public final void changedUpdate(final DocumentEvent event) {
        updateTarget();
    }

    /**
     * All three document events call this, so centerFooter follows the latest text;
     * whitespace-only input becomes an empty string.
     */
    private void updateTarget() {
        owner.centerFooter = field.getText().trim();
    }

}
