/*
 * Handles the add-holiday button by showing a HolidayEditDialog for a new entry. Once the dialog
 * is confirmed, it saves a Holiday built from the dialog's date and name, reloads all holidays
 * into the shared panel list, commits, and redraws the visible list. SQL and data errors are shown
 * in a message box.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import javax.swing.JOptionPane;

final class AddHolidayListener implements ActionListener {
    private HolidayPanel panel;

    AddHolidayListener(HolidayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HolidayEditDialog editDialog;
        (editDialog = new HolidayEditDialog(this.panel.owner, this.panel.context.bundle)).buildUi();
        if (editDialog.isConfirmed()) {
            try {
                Connection connection = com.garsazo.calendar.app.AppUtils.openConnection();
                com.garsazo.calendar.data.Holiday holiday;
                (holiday = new com.garsazo.calendar.data.Holiday()).setDate(editDialog.getDate());
                holiday.setName(editDialog.getName());
                holiday.save(connection);
                // The full list is reloaded on the same connection before the commit, so the panel
                // sees the newly saved row.
                this.panel.holidays = com.garsazo.calendar.data.Holiday.loadAll(connection);
                connection.commit();
                connection.close();
            } catch (SQLException sqlError) {
                JOptionPane.showMessageDialog(null, sqlError.getMessage());
            } catch (com.garsazo.calendar.common.DataException dataError) {
                JOptionPane.showMessageDialog(null, dataError.getMessage());
            }

            // This runs even after an error, so the list is redrawn from whatever panel.holidays
            // holds at that point.
            this.panel.refreshList();
        }

    }
}
