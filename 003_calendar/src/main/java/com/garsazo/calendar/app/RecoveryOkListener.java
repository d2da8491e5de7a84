/*
 * OK button handler for ForgotPasswordDialog: passes each click to checkAnswer, which compares the
 * typed answer and then reveals or rejects.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecoveryOkListener implements ActionListener {
    private ForgotPasswordDialog owner;

    RecoveryOkListener(ForgotPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.checkAnswer();
    }
}
