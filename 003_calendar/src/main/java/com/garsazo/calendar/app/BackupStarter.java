package com.garsazo.calendar.app;

import javax.swing.JDialog;

/**
 * Task that starts a backup
 */
final class BackupStarter
    implements Runnable {

    // Reference to the enclosing Workspace controller
    final Workspace controller;

    /**
     * Constructor of the task
     */
    BackupStarter(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        // Create the dialog
        final BackupDialog dialog = new BackupDialog(
            controller.frame,
            controller.frame.messages);

        // Show the dialog
        dialog.buildUi();

        // Confirmed ?
        if (dialog.isConfirmed()) {

            // Retrieve the backup path
            final String backupPath = dialog.getPath();

            // Create a dialog to inform the user
            final JDialog progressDialog = new JDialog(
                controller.frame,
                true);

            // Start a progress thread
            final BackupProgressThread progressThread = new BackupProgressThread(
                this,
                progressDialog,
                backupPath);
            progressThread.start();
        }
    }
}
