package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the save button.
 */
final class HeaderSaveListener implements ActionListener {

    private HeaderDialog dialog;

    /**
     * @param owner
     */
    HeaderSaveListener(final HeaderDialog owner) {
        this.dialog = owner;
    }

    /**
     * Save the headers
     *
     * @param ae
     *            the action event
     */
    public final void actionPerformed(final ActionEvent ae) {
        this.dialog.saveHeaders();
    }
}
