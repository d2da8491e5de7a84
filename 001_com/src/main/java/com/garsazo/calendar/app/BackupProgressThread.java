package com.garsazo.calendar.app;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * Explicit thread to handle the progress dialog
 */
final class BackupProgressThread
    extends Thread {

    // Reference to the starter task
    BackupAction starter;

    // The progress dialog
    final private JDialog dialog;

    // The backup path
    final private String backupPath;

    // Constructor of the thread
    BackupProgressThread(
        final BackupAction starter,
        final JDialog dialog,
        final String backupPath) {

        super();

        // Save the reference to the starter task
        this.starter = starter;

        // Save the reference to the dialog
        this.dialog = dialog;

        // Save the reference to the backup path
        this.backupPath = backupPath;
    }

    // Run the task
    public final void run() {

        // Undecorated
        dialog.setUndecorated(true);

        // Create the progress bar
        MainFrame.progressBar = new JProgressBar();
        // The bar is kept in a static field on MainFrame, so each backup replaces the previous
        // instance.
        final Dimension dim = MainFrame.progressBar.getPreferredSize();
        dim.width = 300;
        dim.height = 80;
        MainFrame.progressBar.setPreferredSize(dim);
        MainFrame.progressBar.setIndeterminate(true);
        MainFrame.progressBar.setStringPainted(true);
        MainFrame.progressBar.setString(
            starter.controller.mainFrame.messages.getString(
                "ccFrame.backupInProgress"));

        // Add it to the dialog
        dialog.add(MainFrame.progressBar);

        // Position
        dialog.setLocation(
            starter.controller.mainFrame.getToolkit().getScreenSize().width / 2
                - starter.controller.mainFrame.getWidth() / 2,
            starter.controller.mainFrame.getToolkit().getScreenSize().height / 2
                - starter.controller.mainFrame.getHeight() / 2);
        dialog.pack();
        // This final call overrides the earlier setLocation, so the dialog ends up centred on the
        // main frame.
        dialog.setLocationRelativeTo(starter.controller.mainFrame);

        // Launch the swing worker to perform the backup action
        final BackupWorker sw = new BackupWorker(
            this,
            backupPath,
            dialog);
        // The worker starts only once the dialog window is open, so it cannot finish and close the
        // dialog before it is shown.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(final WindowEvent e) {
                sw.execute();
            }
        });

        // Display the dialog
        dialog.setVisible(true);
    }
}
