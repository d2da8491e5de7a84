package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;

final class BackupWorker
    extends SwingWorker {

    // Reference to the progress thread
    private BackupProgressThread starter;

    // Flag indicating the operation success status
    private boolean success = false;

    // The file in which the backup must take place
    private File backupFile;

    // Reference to the progress dialog
    private final JDialog dialog;

    // Constructor of the task
    BackupWorker(
        final BackupProgressThread starter,
        final String backupPath,
        final JDialog progressDialog) {

        super();

        // Save the reference to the progress thread
        this.starter = starter;

        // Save the reference to the progess dialog
        this.dialog = progressDialog;

        // Save the reference to the backup file
        this.backupFile = new File(backupPath);
    }

    // Task
    private Void backup() {

        // Start the operation
        try {

            // Place the cursor in a wait state
            starter.starter.controller.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Connect to the database
            final Connection con = AppUtils.openConnection();

            // Run a shutdown
            PreparedStatement ps = con.prepareStatement("Shutdown");
            ps.executeUpdate();
            ps.close();
            con.close();

            // List all folder contents
            final ArrayList<File> contents = new ArrayList<File>();
            HolidayDao.listFilesRecursive(new File(MainLauncher.dataPath), contents);

            // Run the copy operation
            final int subJobs = HolidayDao.zipFolder(
                new File(MainLauncher.dataPath),
                backupFile, false, true);

            // All copied ?
            if (contents.size() == subJobs) {
                success = true;
            } else {
                success = false;
            }

            // Connect to the database to handle a commit
            final Connection con2 = AppUtils.openConnection();

            // Commit
            con2.commit();
            con2.close();
        } catch (final IOException i) {
            // Print the error and exit
            i.printStackTrace();
        } catch (final SQLException sql) {
            // Print the error and exit
            sql.printStackTrace();
        }

        // Give the mouse its initial shape
        starter.starter.controller.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return null;
    }

    // Done
    protected final void done() {

        // Refresh the graphical aspect of the window
        starter.starter.controller.mainFrame.validate();
        starter.starter.controller.mainFrame.repaint();

        // Dispose the dialog
        dialog.dispose();

        // Restore the initial mouse pointer graphical aspect
        starter.starter.controller.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // Operation done
        if (success) {

            // Show a confirmation message
            final String[] message = new String[] {
                starter.starter.controller.mainFrame.messages.getString("ccFrame.backuped")};
            new MessageDialog(
                starter.starter.controller.mainFrame, starter.starter.controller.mainFrame.messages,
                starter.starter.controller.mainFrame.messages.getString("ccFrame.backup"),
                starter.starter.controller.mainFrame.messages.getString("ccFrame.backup"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
        }
        // Operation failed
        else {

            // Delete the backup
            backupFile.delete();

            // Show an error message
            final String[] message = new String[] {
                starter.starter.controller.mainFrame.messages.getString("ccFrame.backupCannotComplete")};
            new MessageDialog(
                starter.starter.controller.mainFrame, starter.starter.controller.mainFrame.messages,
                starter.starter.controller.mainFrame.messages.getString("ccFrame.backupFails"),
                starter.starter.controller.mainFrame.messages.getString("ccFrame.backupFails"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
        }
    }

    // Do in background
    protected final Object doInBackground() {

        return backup();
    }
}
