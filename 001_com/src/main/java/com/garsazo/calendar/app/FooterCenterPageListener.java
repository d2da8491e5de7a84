package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Disables and clears the text field and sets the center footer to the page placeholder.
 *
 */
final class FooterCenterPageListener implements ActionListener {

    private FooterSettingsDialog owner;

    private final JTextField field;

    FooterCenterPageListener(final FooterSettingsDialog ownerRef, final JTextField targetField) {
        owner = ownerRef;
        field = targetField;
    }

    public final void actionPerformed(final ActionEvent event) {
        field.setEnabled(false);
        field.setText("");
        owner.centerFooter = "{$page}";
    }

}
