/*
 * Handles the button of the import result message. It disposes that message, then the import
 * dialog, and then marks the dialog confirmed. This happens the same way after the success message
 * and after the I/O failure message.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResultDialogListener implements ActionListener {
    private ImportProgressListener progressListener;

    ResultDialogListener(ImportProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ImportProgressListener listener = this.progressListener;
        listener.dialog.resultDialog.dispose();
        listener = this.progressListener;
        listener.dialog.dispose();
        listener = this.progressListener;
        listener.dialog.confirmed = true;
    }
}
