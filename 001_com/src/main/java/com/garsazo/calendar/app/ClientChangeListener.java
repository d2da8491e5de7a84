package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Item listener for the email client combo box.
 * Updates the dialog state when the user selects a different email client or default option.
 * Implements ItemListener. See: {@link ItemListener}
 */
final class ClientChangeListener implements ItemListener {
    /** reference to the parent dialog */
    private EmailClientDialog dialog;
    /** email client combo box */
    private final JComboBox clientBox;
    /** default radio button */
    private final JRadioButton defaultButton;
    /** path radio button */
    private final JRadioButton pathButton;
    /** text field to display the selected path */
    private final JTextField pathField;
    /** browse button */
    private final JButton browseButton;

    /**
     * Constructor.
     * @param dialog the {@link EmailClientDialog} for this listener
     * @param clientBox the {@link JComboBox} for this listener
     * @param defaultButton the {@link JRadioButton} for the default button
     * @param pathButton the {@link JRadioButton} for this listener
     * @param pathField text field to display selected path
     * @param browseButton the {@link JButton} for this listener
     */
    ClientChangeListener(EmailClientDialog dialog, JComboBox clientBox,
        JRadioButton defaultButton, JRadioButton pathButton,
        JTextField pathField, JButton browseButton) {
        this.dialog = dialog;
        this.clientBox = clientBox;
        this.defaultButton = defaultButton;
        this.pathButton = pathButton;
        this.pathField = pathField;
        this.browseButton = browseButton;
    }

    /** {@inheritDoc} Updates the dialog state based on the selected email client. */
    @Override
    public final void itemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            if (this.clientBox.getSelectedIndex() == 0) {
                this.dialog.client = "default";
                this.defaultButton.setSelected(true);
                this.defaultButton.setEnabled(false);
                this.pathButton.setEnabled(false);
                this.pathField.setText("");
                this.browseButton.setEnabled(false);
            } else {
                if (this.clientBox.getSelectedIndex() == 1) {
                    this.dialog.client = "outlook";
                } else if (this.clientBox.getSelectedIndex() == 2) {
                    this.dialog.client = "thunderbird";
                }
                this.pathField.setText("");
                this.defaultButton.setSelected(true);
                this.defaultButton.setEnabled(true);
                this.pathButton.setEnabled(true); 
                this.browseButton.setEnabled(false);
            }
        }
    }
}
