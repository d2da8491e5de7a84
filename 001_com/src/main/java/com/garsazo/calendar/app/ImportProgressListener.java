/*
 * On each action event, copies the background importer's index into the import dialog's progress
 * bar. The dialog's pollTimer is the one it stops. Once the importer reports isFailed, polling
 * ends: the timer stops, the cursor is reset, a beep sounds and a result MessageDialog opens.
 * ResultDialogListener handles that dialog's button.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportProgressListener implements ActionListener {
    final ImportHolidayDialog dialog;

    ImportProgressListener(ImportHolidayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The bar is updated before the isFailed check, so it also shows the last index on the
        // final event.
        this.dialog.progressBar.setValue(this.dialog.importer.getIndex());
        if (this.dialog.importer.isFailed()) {
            Toolkit.getDefaultToolkit().beep();
            this.dialog.pollTimer.stop();
            // A null cursor makes the dialog inherit its parent's cursor, undoing whatever cursor
            // was set while importing.
            this.dialog.setCursor((Cursor)null);
            ResultDialogListener closeListener = new ResultDialogListener(this);
            String[] lines;
            // isFailed only ends polling, and isIoError picks the text: an I/O error shows the
            // failure line with the importer's title, and any other end shows the success line.
            if (this.dialog.importer.isIoError()) {
                // For example, a failure text "Import failed" and a title "x.ics" join into the
                // single line "Import failed x.ics".
                lines = new String[]{(new StringBuilder(String.valueOf(this.dialog.messages.getString("importFrame.failure")))).append(" ").append(this.dialog.importer.getTitle()).toString()};
                this.dialog.resultDialog = new MessageDialog(this.dialog.parent, this.dialog.messages, this.dialog.messages.getString("importFrame.import"), this.dialog.messages.getString("importFrame.importHoliday"), lines, closeListener, com.garsazo.calendar.common.IconLoader.loadIcon("images/info32.png"));
                this.dialog.resultDialog.setVisible(true);
            } else {
                lines = new String[]{this.dialog.messages.getString("importFrame.success")};
                this.dialog.resultDialog = new MessageDialog(this.dialog.parent, this.dialog.messages, this.dialog.messages.getString("importFrame.import"), this.dialog.messages.getString("importFrame.importHoliday"), lines, closeListener, com.garsazo.calendar.common.IconLoader.loadIcon("images/info32.png"));
                this.dialog.resultDialog.setVisible(true);
            }

            this.dialog.importer.getEntries();
        }

    }
}
