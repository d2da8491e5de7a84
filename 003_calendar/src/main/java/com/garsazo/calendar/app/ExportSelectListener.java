package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// LISTENER: SELECT (Export Dialog)
final class ExportSelectListener implements ActionListener {

    // Reference
    private ExportDialog dialog;

    // Constructor
    ExportSelectListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION EVENT - Confirm selection
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Validate the selection, then mark as confirmed
        dialog.confirmSelection();
        dialog.confirmed = true;

    }

}
