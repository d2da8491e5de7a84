/*
 * Cancel button handler for RecoveryDialog: disposes it and sets confirmed to false, matching
 * EscapeKeyAction2 so Escape and Cancel leave the same state.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelRecoveryListener implements ActionListener {
    private RecoveryDialog dialog; // keep dialog handle

    CancelRecoveryListener(RecoveryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ie) {
        dialog.dispose();
        dialog.confirmed = false;
    }
}
