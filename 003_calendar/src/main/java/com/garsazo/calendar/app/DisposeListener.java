package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Internal class: Dispose dialog on close
final class DisposeListener implements ActionListener {

    // Dialog reference
    private ReinstallDialog dialog;

    // Constructor
    DisposeListener(ReinstallDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION EVENT: Close dialog
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
