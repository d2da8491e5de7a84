package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class CloseDialogListener
implements ActionListener {

    // Keep a reference to the concerned dialog
    private OptionsDialog dialog;

    // Keep a reference to the enclosing frame
    private final JFrame frame;

    // Constructor of the listener
    CloseDialogListener(final OptionsDialog dialog, final JFrame frame) {

        super();

        // Save the reference to the dialog
        this.dialog = dialog;

        // Save the reference to the enclosing frame
        this.frame = frame;
    }

    // React to a user input
    public final void actionPerformed(final ActionEvent ae) {

        // Close the calling dialog
        dialog.dispose();
        ((MainFrame) frame).checkForUpdates();
    }
}
