/*
 * Save action of CalendarSettingsDialog. It writes the dialog's week-start choice to the calendar
 * database as a START_FROM_SUN record, commits, copies the value into AppState.modified and closes
 * the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

final class SaveSettingsListener implements ActionListener {

    /** The owner dialog. */
    private CalendarSettingsDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog the owner dialog.
     */
    SaveSettingsListener(CalendarSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Performs the save settings action.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            Connection c = AppUtil.openCalendarDatabase();
            LicenseRecord record = new LicenseRecord();
            record.setName("START_FROM_SUN");
            // The choice is stored as the text "true" or "false".
            if (dialog.startFromSunday) {
                record.setValue("true");
            }
            else {
                record.setValue("false");
            }
            record.save(c);
            // Commit comes before close so the record is kept.
            c.commit();
            c.close();
            dialog.saved = true;
            // Updated only after a successful commit; the dialog constructor reads this value the
            // next time it opens.
            AppState.modified = dialog.startFromSunday;
            dialog.dispose();
        }
        catch (Exception e1) {
            // Any failure is printed and the dialog stays open.
            e1.printStackTrace();
        }
        dialog.saved = true;
    }
}
