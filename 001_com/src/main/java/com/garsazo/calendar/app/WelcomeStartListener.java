package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener class for the start button.
 *
 */

final class WelcomeStartListener implements ActionListener {

    /** The related dialog. */
    private WelcomeDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param dialog the dialog.
     */
    WelcomeStartListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.saveAndClose();
    }
}
