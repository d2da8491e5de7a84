package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Action listener class for the Cancel button.
 *
 */

final class UpdateCancelListener implements ActionListener {

    /** The related dialog. */
    private UpdateDialog2 dialog;

    /**
     * Instantiates a new listener.
     *
     * @param dialog2 the dialog.
     */
    UpdateCancelListener(UpdateDialog2 dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Close the dialog.
        dialog.dispose();
        dialog.confirmed = false;
    }
}
