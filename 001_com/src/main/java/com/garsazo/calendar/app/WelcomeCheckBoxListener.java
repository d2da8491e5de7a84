package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Action listener class for the check box.
 *
 */

final class WelcomeCheckBoxListener implements ActionListener {

    /** The related dialog. */
    private WelcomeDialog dialog;

    /** The associated check box passed in. */
    private final JCheckBox checkBox;

    /**
     * Instantiates a new listener.
     *
     * @param dialog    the dialog.
     * @param dontShow  the check box.
     */
    WelcomeCheckBoxListener(WelcomeDialog dialog, JCheckBox dontShow) {
        this.dialog = dialog;
        this.checkBox = dontShow;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Update the flag from the check box state.
        if (checkBox.isSelected()) {
            dialog.showWizard = false;
        } else {
            dialog.showWizard = true;
        }
    }
}
