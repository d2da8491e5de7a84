/*
 * Cancel button handler for RestoreDialog: clears confirmed and then disposes, so isConfirmed
 * returns false once the modal display call returns.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreCancelListener implements ActionListener {

    private RestoreDialog dialog;

    RestoreCancelListener(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
