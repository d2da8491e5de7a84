package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// LISTENER: CANCEL (Export Dialog)
final class ExportCancelListener implements ActionListener {

    // Reference (used onto ExportDialog instance)
    private ExportDialog dialog;

    // Constructor
    ExportCancelListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION EVENT - Cancel export
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.confirmed = false;
    }

}
