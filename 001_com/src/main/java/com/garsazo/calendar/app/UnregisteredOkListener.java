package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener class for the OK button.
 *
 */

final class UnregisteredOkListener implements ActionListener {

    /** The related dialog. */
    private UnregisteredDialog2 dialog;

    /**
     * Instantiates a new listener.
     *
     * @param dialog the dialog.
     */
    UnregisteredOkListener(UnregisteredDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * The dialog is disposed before the license check runs; its owner must be a MainFrame or this
     * cast fails.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Close the dialog and check the license.
        dialog.dispose();
        ((MainFrame) dialog.owner).checkLicense();
    }
}
