/*
 * Handles the import dialog's cancel button by clearing the dialog's confirmed flag first and then
 * disposing the dialog, so the outcome is set before the window closes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelClickListener implements ActionListener {
    private ImportHolidayDialog dialog;

    CancelClickListener(ImportHolidayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
