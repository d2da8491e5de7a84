/*
 * Forwards the dialog's import-button action to startImport on the same dialog; this listener
 * holds no state besides the dialog reference.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportClickListener implements ActionListener {
    private ImportHolidayDialog dialog;

    ImportClickListener(ImportHolidayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.startImport();
    }
}
