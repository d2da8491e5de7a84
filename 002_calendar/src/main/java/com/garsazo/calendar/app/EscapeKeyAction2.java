/*
 * Escape key action for RecoveryDialog: disposes it and sets confirmed to false, the same outcome
 * as CancelRecoveryListener, so both ways of dismissing look alike.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction2 extends AbstractAction {
    private RecoveryDialog dialog; // keep dialog handle

    EscapeKeyAction2(RecoveryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    // to handle escape key pressed
    @Override
    public final void actionPerformed(ActionEvent ie) {
        dialog.dispose();
        dialog.confirmed = false;
    }
}
