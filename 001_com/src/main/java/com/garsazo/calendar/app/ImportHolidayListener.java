/*
 * Opens the import dialog from the holiday panel. Once the dialog reports a confirmed import, the
 * listener reloads every holiday from the database into the panel and redraws the list. A dialog
 * that is not confirmed leaves the panel untouched.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

final class ImportHolidayListener implements ActionListener {
    private HolidayPanel panel;

    ImportHolidayListener(HolidayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ImportHolidayDialog importDialog;
        (importDialog = new ImportHolidayDialog(this.panel.context, this.panel.context.bundle)).showDialog();
        if (importDialog.isConfirmed()) {
            try {
                Connection connection = com.garsazo.calendar.app.AppUtils.openConnection();
                // Load, commit and close share one connection opened here. If any of them throws,
                // the error is swallowed and the panel keeps its previous holidays list.
                this.panel.holidays = com.garsazo.calendar.data.Holiday.loadAll(connection);
                connection.commit();
                connection.close();
            } catch (SQLException sqlError) {
            } catch (com.garsazo.calendar.common.DataException dataError) {
            }

            // Runs even after a swallowed database error, so the list is redrawn from whatever
            // holidays the panel still holds.
            this.panel.refreshList();
        }

    }
}
