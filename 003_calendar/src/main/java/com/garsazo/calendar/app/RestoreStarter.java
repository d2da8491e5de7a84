package com.garsazo.calendar.app;

import java.util.ArrayList;

import javax.swing.JDialog;

final class RestoreStarter
implements Runnable {

    // Reference to the enclosing Workspace controller
    final Workspace controller;

    // Constructor of the task
    RestoreStarter(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Create the dialog
        final ArrayList<String> extensions = new ArrayList<String>();
        extensions.add("zip");
        final RestoreDialog dialog = new RestoreDialog(
                controller.frame,
                controller.frame.messages);

        // Show the dialog
        dialog.buildAndShow();

        // Confirmed ?
        if (dialog.isConfirmed()) {

            // Retrieve the backup path
            final String restorePath = dialog.getSelectedPath();

            // Restore a back copy of the existing folder ?
            final boolean keepCopy = dialog.isKeepExistingFolder();

            // Create a dialog to inform the user
            final JDialog progressDialog = new JDialog(
                    controller.frame,
                    true);

            // Start a progress thread
            final RestoreProgressThread progressThread = new RestoreProgressThread(
                    this,
                    progressDialog,
                    restorePath,
                    keepCopy);
            progressThread.start();
        }
    }
}
