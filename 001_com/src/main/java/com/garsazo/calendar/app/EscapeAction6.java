/*
 * Escape-key action for RestoreDialog: disposes it and marks it not confirmed, so isConfirmed
 * reports a cancel.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction6 extends AbstractAction {
    private RestoreDialog dialog;

    EscapeAction6(RestoreDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
        this.dialog.confirmed = false;
    }
}
