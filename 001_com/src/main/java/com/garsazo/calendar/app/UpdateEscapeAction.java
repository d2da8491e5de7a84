package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * AbstractAction for closing a dialog if the Esc key is pressed.
 *
 */

final class UpdateEscapeAction extends AbstractAction {

    /** The related dialog. */
    private UpdateDialog2 dialog;

    /**
     * Instantiates a new listener.
     *
     * @param dialog2 the dialog.
     */
    UpdateEscapeAction(UpdateDialog2 dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Close the dialog.
        dialog.confirmed = false;
        dialog.dispose();
    }
}
