/*
 * Escape key action bound through the dialog's root pane; like the Cancel button, it clears the
 * accepted flag and disposes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction4 extends AbstractAction {

    private LicenseDialog dialog;

    EscapeKeyAction4(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.accepted = false;
        dialog.dispose();
    }
}
