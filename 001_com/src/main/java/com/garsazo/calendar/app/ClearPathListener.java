package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Action listener for the default email client radio button.
 * Clears the path field and disables the browse button.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class ClearPathListener implements ActionListener {
    /** browse button */
    private final JButton browseButton;
    /** text field to display the selected path */
    private final JTextField pathField;

    /**
     * Constructor.
     * @param dialog the {@link EmailClientDialog} for this listener
     * @param browseButton the {@link JButton} for this listener
     * @param pathField text field to display selected path
     */
    ClearPathListener(EmailClientDialog dialog, JButton browseButton, JTextField pathField) {
        this.browseButton = browseButton;
        this.pathField = pathField;
    }

    /** {@inheritDoc} Disables the browse button and clears the path field. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.browseButton.setEnabled(false);
        this.pathField.setText("");
    }
}
