/*
 * Edits the holiday selected in the shared HolidayPanel. After the edit dialog is confirmed, one
 * connection deletes the stored holiday while it still holds its old values, sets the new date and
 * name on the same object, saves it, reloads every holiday and commits. On a SQL or data error the
 * work is rolled back and the message shown, and the list is refreshed either way.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import javax.swing.JOptionPane;

final class EditHolidayListener implements ActionListener {
    private HolidayPanel panel;

    EditHolidayListener(HolidayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Nothing happens unless a holiday is selected and its string form is non-empty.
        if (this.panel.selectedHoliday != null && this.panel.selectedHoliday.toString().length() > 0) {
            HolidayEditDialog editDialog;
            (editDialog = new HolidayEditDialog(this.panel.owner, this.panel.context.bundle, this.panel.selectedHoliday)).buildUi();
            if (editDialog.isConfirmed()) {
                Connection connection = null;
                try {
                    connection = com.garsazo.calendar.app.AppUtils.openConnection();
                    (new com.garsazo.calendar.common.HolidayDao()).deleteHoliday(connection, this.panel.selectedHoliday);
                    this.panel.selectedHoliday.setDate(editDialog.getDate());
                    this.panel.selectedHoliday.setName(editDialog.getName());
                    this.panel.selectedHoliday.save(connection);
                    this.panel.holidays = com.garsazo.calendar.data.Holiday.loadAll(connection);
                    // The selection is cleared only on success, so the next edit needs a fresh
                    // pick from the list.
                    this.panel.selectedHoliday = null;
                    connection.commit();
                    connection.close();
                } catch (SQLException sqlError) {
                    rollbackQuietly(connection);
                    JOptionPane.showMessageDialog(null, sqlError.getMessage());
                } catch (com.garsazo.calendar.common.DataException dataError) {
                    rollbackQuietly(connection);
                    JOptionPane.showMessageDialog(null, dataError.getMessage());
                }

                this.panel.refreshList();
            }

        }
    }

    /**
     * The connection is null when openConnection itself failed. Rollback and close sit in separate
     * try blocks, so a failed rollback still lets close run.
     */
    private static void rollbackQuietly(Connection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.rollback();
        } catch (SQLException ignored) {
        }
        try {
            connection.close();
        } catch (SQLException ignored) {
        }
    }
}
