package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the cancel button.
 */
final class HeaderCancelListener implements ActionListener {

    private HeaderDialog dialog;

    /**
     * @param owner
     */
    HeaderCancelListener(final HeaderDialog owner) {
        this.dialog = owner;
    }

    /**
     * @param ae
     *            the action event
     */
    public final void actionPerformed(final ActionEvent ae) {
        this.dialog.dispose();
    }
}
