package com.garsazo.calendar.app;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * Builds the undecorated restore progress dialog on this thread and starts the restore worker only
 * once that dialog is on screen.
 */
final class RestoreProgressThread
extends Thread {

    // Reference to the starter task
    RestoreAction owner;

    // The progress dialog
    final private JDialog dialog;

    // The restore path
    final private String restorePath;

    // Keep a copy of the existing folder
    final private boolean keepCopy;

    // Constructor of the thread
    RestoreProgressThread(
            final RestoreAction starter,
            final JDialog dialog,
            final String restorePath,
            final boolean keepCopy) {

        super();

        // Save the reference to the starter task
        this.owner = starter;

        // Save the reference to the dialog
        this.dialog = dialog;

        // Save the reference to the restore path
        this.restorePath = restorePath;

        // Save the reference to the keep copy flag
        this.keepCopy = keepCopy;
    }

    // Run the task
    public final void run() {

        // Undecorated
        dialog.setUndecorated(true);

        // Create the progress bar
        MainFrame.progressBar = new JProgressBar();
        // The preferred size is fixed at 300 by 80, and pack() below sizes the dialog around it.
        final Dimension dim = MainFrame.progressBar.getPreferredSize();
        dim.width = 300;
        dim.height = 80;
        MainFrame.progressBar.setPreferredSize(dim);
        MainFrame.progressBar.setIndeterminate(true);
        MainFrame.progressBar.setStringPainted(true);
        // progressBar is a shared static. HolidayDao.unzip overwrites this text with one message
        // per extracted entry.
        MainFrame.progressBar.setString(
            owner.owner.mainFrame.messages.getString(
                "ccFrame.restoreInProgress"));

        // Add it to the dialog
        dialog.add(MainFrame.progressBar);

        // Position
        dialog.setLocation(
            owner.owner.mainFrame.getToolkit().getScreenSize().width / 2
                - owner.owner.mainFrame.getWidth() / 2,
            owner.owner.mainFrame.getToolkit().getScreenSize().height / 2
                - owner.owner.mainFrame.getHeight() / 2);
        dialog.pack();
        // Called after pack(), so it replaces the screen-centred location set above and centres
        // the dialog on the main frame.
        dialog.setLocationRelativeTo(owner.owner.mainFrame);

        // Launch the swing worker to perform the restore action
        final RestoreBackupWorker sw = new RestoreBackupWorker(
            this,
            restorePath,
            keepCopy,
            dialog);
        // Registered before setVisible so the opened event cannot be missed. The worker then
        // starts only after the dialog has been shown.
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
