package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Action listener class for the Close button.
 *
 */

final class DialogCloseListener implements ActionListener {

    /** The related dialog. */
    private BackupDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param dialog the dialog.
     */
    DialogCloseListener(BackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Close the dialog.
        dialog.confirmed = false;
        dialog.dispose();
    }
}
