/*
 * Cancel button handler for ForgotPasswordDialog: disposes the dialog without checking the answer,
 * so no password is shown.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecoveryCancelListener implements ActionListener {
    private ForgotPasswordDialog owner;

    RecoveryCancelListener(ForgotPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.dispose();
    }
}
