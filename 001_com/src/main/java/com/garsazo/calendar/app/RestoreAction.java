package com.garsazo.calendar.app;

import java.util.ArrayList;

import javax.swing.JDialog;

final class RestoreAction
implements Runnable {

    // Reference to the enclosing Workspace controller
    final MenuActionListener owner;

    // Constructor of the task
    RestoreAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.owner = controller;
    }

    // Run the task
    public final void run() {

        // Create the dialog
        final ArrayList<String> extensions = new ArrayList<String>();
        extensions.add("zip");
        final RestoreDialog dialog = new RestoreDialog(
                owner.mainFrame,
                owner.mainFrame.messages);

        // Show the dialog
        dialog.display();

        // Confirmed ?
        if (dialog.isConfirmed()) {

            // Retrieve the backup path
            final String restorePath = dialog.getPath();

            // Restore a back copy of the existing folder ?
            final boolean keepCopy = dialog.isKeepExistingFolder();

            // Create a dialog to inform the user
            final JDialog progressDialog = new JDialog(
                    owner.mainFrame,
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
