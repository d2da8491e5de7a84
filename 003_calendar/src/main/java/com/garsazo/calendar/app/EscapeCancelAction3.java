/*
 * Escape-key action for RestoreDialog that closes the dialog and marks it as not confirmed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Internal class: Escape Key Action
final class EscapeCancelAction3 extends AbstractAction {

    // References
    private RestoreDialog dialog;

    // Constructor
    EscapeCancelAction3(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION EVENT
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        // Cleared so that isConfirmed reports false after Escape, whatever validation set earlier.
        dialog.confirmed = false;
    }

}
