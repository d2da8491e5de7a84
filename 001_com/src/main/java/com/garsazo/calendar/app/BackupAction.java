package com.garsazo.calendar.app;

import javax.swing.JDialog;

/**
 * Task that starts a backup
 */
final class BackupAction
    implements Runnable {

    // Reference to the enclosing Workspace controller
    final MenuActionListener controller;

    /**
     * Constructor of the task
     */
    BackupAction(final MenuActionListener controller) {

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
            controller.mainFrame,
            controller.mainFrame.messages);

        // Show the dialog
        dialog.buildAndShow();

        // Confirmed ?
        if (dialog.isConfirmed()) {

            // Retrieve the backup path
            final String backupPath = dialog.getPath();

            // Create a dialog to inform the user
            final JDialog progressDialog = new JDialog(
                controller.mainFrame,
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
