package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Internal class: ActionListener responsible for cancel action in Restore Dialog
final class RestoreCancelListener implements ActionListener {

    // Reference
    private RestoreDialog dialog;

    // Constructor
    RestoreCancelListener(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    // Cancel action - i.e., no confirmation, dispose window
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }

}
