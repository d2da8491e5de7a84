package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Action listener class for the Don't Remind button.
 *
 */

final class DontRemindListener implements ActionListener {

    /** The related dialog. */
    private UpdateReminderDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param reminderDialog the dialog.
     */
    DontRemindListener(UpdateReminderDialog reminderDialog) {
        dialog = reminderDialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            final Connection con = AppUtils.openConnection();
            final LicenseManager lm = new LicenseManager();
            lm.setKeyName("DISABLE_UPDATE_REMINDER");
            lm.setKeyValue("true");
            lm.save(con);
            con.close();
        } catch (final DataException | SQLException e1) {
        }
        // Close the dialog.
        dialog.dispose();
    }
}
