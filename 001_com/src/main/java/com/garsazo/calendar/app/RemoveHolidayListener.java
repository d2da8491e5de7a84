/*
 * Deletes the selected holiday after the user confirms, then reloads all holidays into the panel
 * and refreshes the list. The delete, the reload and the commit all use one connection opened
 * here.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

final class RemoveHolidayListener implements ActionListener {
    private HolidayPanel panel;

    RemoveHolidayListener(HolidayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // A null selection, or one whose toString is empty, does nothing and shows no dialog.
        if (this.panel.selectedHoliday != null && this.panel.selectedHoliday.toString().length() > 0) {
            ConfirmDialog confirmDialog;
            // Only a return value of 0 from showDialog leads to deletion; any other answer leaves
            // the data unchanged.
            if ((confirmDialog = new ConfirmDialog(this.panel.owner, this.panel.context.bundle, this.panel.context.bundle.getString("holidayFrame.deleteHolidayConfirmation"), this.panel.context.bundle.getString("holidayFrame.confirmation"))).showDialog() == 0) {
                try {
                    Connection connection = com.garsazo.calendar.app.AppUtils.openConnection();
                    com.garsazo.calendar.data.Holiday holiday = this.panel.selectedHoliday;
                    com.garsazo.calendar.common.HolidayDao dao;
                    (dao = new com.garsazo.calendar.common.HolidayDao()).deleteHoliday(connection, holiday);
                    // Clearing the field matters because the edit and remove handlers check
                    // selectedHoliday for null; cleared, they no longer act on the deleted entry.
                    this.panel.selectedHoliday = null;
                    this.panel.holidays = com.garsazo.calendar.data.Holiday.loadAll(connection);
                    connection.commit();
                    connection.close();
                } catch (SQLException sqlError) {
                } catch (com.garsazo.calendar.common.DataException dataError) {
                }

                // Runs even after a swallowed SQL or data error, redrawing from whatever holidays
                // list the panel holds at that point.
                this.panel.refreshList();
            }

        }
    }
}
