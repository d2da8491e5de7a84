/*
 * OK button handler for ForgotPasswordDialog: compares the typed answer with the stored one. On a
 * mismatch it reports a wrong answer and leaves the dialog open for another try; on a match it
 * closes the dialog and shows the stored password in a MessageDialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.IconLoader;

final class OkForgotPasswordListener implements ActionListener {
    private ForgotPasswordDialog dialog; // keep dialog handle

    OkForgotPasswordListener(ForgotPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ie) {
        dialog.checking = false;
        // The comparison ignores case, so an answer typed as Blue matches a stored blue; a null
        // stored answer never matches.
        if (!dialog.answerField.getText().equalsIgnoreCase(dialog.answer)) {
            String [] answerMsg = { "Answer is not correct!" };
            MessageDialog answerDlg = new MessageDialog(dialog.owner, dialog.bundle, dialog.bundle.getString("recoveryFrame.recover"), dialog.bundle.getString("recoveryFrame.recover"), answerMsg, null, IconLoader.loadIcon("images/info32.png"));
            answerDlg.setVisible(true);
            return;
        }
        dialog.dispose();
        String [] answerMsg = { "The password is "+dialog.password };
        MessageDialog answerDlg = new MessageDialog(dialog.owner, dialog.bundle, dialog.bundle.getString("recoveryFrame.recover"), dialog.bundle.getString("recoveryFrame.recover"), answerMsg, null, IconLoader.loadIcon("images/info32.png"));
        answerDlg.setVisible(true);
    }
}
