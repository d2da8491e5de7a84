/*
 * Save button handler for RecoveryDialog: rejects an empty question or answer with a message.
 * Otherwise it writes both through AppUtil.encryptByPlatform into the records named SID3 and SID4,
 * the same names ForgotPasswordDialog reads and decrypts. The dialog's confirmed flag reports the
 * outcome: false for empty input, true once a save was attempted.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;

final class SaveRecoveryListener implements ActionListener {
    private RecoveryDialog dialog; // keep dialog handle

    SaveRecoveryListener(RecoveryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ie) {
        // if question or answer is empty
        if ((dialog.questionField.getText().length() == 0) || (dialog.answerField.getText().length() == 0)) {
            String [] answerMsg = { dialog.bundle.getString("recoveryFrame.cannotEmpty") };
            MessageDialog answerDlg = new MessageDialog(dialog.owner, dialog.bundle, dialog.bundle.getString("recoveryFrame.recover"), dialog.bundle.getString("recoveryFrame.recover"), answerMsg, null, IconLoader.loadIcon("images/info32.png"));
            answerDlg.setVisible(true);
            dialog.confirmed = false;
            return;
        }

        try {
            try {
                Connection conn = AppUtil.openCalendarDatabase();
                LicenseRecord rec = new LicenseRecord();
                // save question
                rec.setName("SID3");
                rec.setValue(AppUtil.encryptByPlatform(dialog.questionField.getText()));
                rec.save(conn);
                // save answer
                rec.setName("SID4");
                rec.setValue(AppUtil.encryptByPlatform(dialog.answerField.getText()));
                rec.save(conn);
                // The two saves are committed here, before the connection is closed.
                conn.commit();
                // disconnect
                conn.close();
            }
            catch (SQLException err) {
                err.printStackTrace();
            }
            catch (DatabaseException dbErr) {
                dbErr.printStackTrace();
            }

            // confirmed is set true and the dialog disposed even when a database error was caught
            // above, since those catches only print.
            dialog.confirmed = true;
            dialog.dispose();
        }
        catch (Exception err) {
            err.printStackTrace();
        }
        dialog.confirmed = true;
    }
}
