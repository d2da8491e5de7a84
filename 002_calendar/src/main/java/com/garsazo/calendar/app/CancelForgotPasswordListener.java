/*
 * Cancel button handler for ForgotPasswordDialog: clears the dialog's checking flag and disposes
 * it, which ends the modal display() call without showing the password.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelForgotPasswordListener implements ActionListener {
    private ForgotPasswordDialog dialog; // keep dialog handle

    CancelForgotPasswordListener(ForgotPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ie) {
        dialog.checking = false;
        dialog.dispose();
    }
}
