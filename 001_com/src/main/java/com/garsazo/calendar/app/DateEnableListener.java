/*
 * Action listener that, when fired, enables its target text field and resets the owning footer
 * settings dialog's left footer text to empty.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Enables the text field and clears the left footer.
 *
 */
final class DateEnableListener implements ActionListener {

    private FooterSettingsDialog owner;

    private final JTextField field;

    DateEnableListener(final FooterSettingsDialog ownerRef, final JTextField targetField) {
        owner = ownerRef;
        field = targetField;
    }

    public final void actionPerformed(final ActionEvent event) {
        field.setEnabled(true);
        // Writes the dialog's field directly, with no setter involved.
        owner.leftFooter = "";
    }

}
