package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * AbstractAction for closing a dialog if the Esc key is pressed.
 *
 */

final class EscapeCloseAction extends AbstractAction {

    /** The related dialog. */
    private UnregisteredDialog2 dialog;

    /**
     * Instantiates a new action listener.
     *
     * @param dialog the dialog.
     */
    EscapeCloseAction(UnregisteredDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Close the dialog.
        dialog.dispose();
    }
}
