package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.AppUtils;

final class RestoreWorker
extends SwingWorker {

    // Reference to the progress thread
    private RestoreProgressThread starter;

    // Flag indicating the operation success status
    private boolean success = false;

    // The archive from which the restore takes place
    private File restoreFile;

    // Keep a copy of the existing folder
    private boolean keepCopy;

    // Reference to the progress dialog
    private final JDialog dialog;

    // Constructor of the task
    RestoreWorker(
            final RestoreProgressThread starter,
            final String restorePath,
            final boolean keepCopy,
            final JDialog progressDialog) {

        super();

        // Save the reference to the progress thread
        this.starter = starter;

        // Save the reference to the progess dialog
        this.dialog = progressDialog;

        // Save the reference to the restore file
        this.restoreFile = new File(restorePath);
        this.keepCopy = keepCopy;
    }

    // Task
    private Void restore() {

        // Start the operation
        try {

            // Place the cursor in a wait state
            starter.starter.controller.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Connect to the database
            final Connection con = AppHelpers.getConnection();

            // Run a shutdown
            PreparedStatement ps = con.prepareStatement("Shutdown");
            ps.executeUpdate();
            ps.close();
            con.close();

            // Read the license file for a later restore
            final File licenseFile = new File(SettingStore.resolvePath("license.properties"));
            final String license = AppHelpers.readText(licenseFile);

            // Keep a copy of the existing folder ?
              if (keepCopy) {

                  // Create a new folder name
                  String newFolderName = "";
                  final Calendar calendar = Calendar.getInstance();
                  newFolderName += calendar.get(Calendar.YEAR);
                  if (calendar.get(Calendar.MONTH) + 1 < 10) {
                      newFolderName += "0" + (calendar.get(Calendar.MONTH) + 1);
                  } else {
                      newFolderName += (calendar.get(Calendar.MONTH) + 1);
                  }

                  // Add the day if necessary
                  if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                      newFolderName += "0" + (calendar.get(Calendar.DAY_OF_MONTH));
                  } else {
                      newFolderName += (calendar.get(Calendar.DAY_OF_MONTH));
                  }

                  // Cleanup
                  AppHelpers.clearDirectory(new File(MainLauncher.installDir + '-' + newFolderName));

                  // Run the copy operation
                  AppHelpers.copyContents(
                      new File(MainLauncher.installDir),
                      new File(MainLauncher.installDir + '-' + newFolderName));
            }

            // Move relevant files to a temp repository
            final File temp = new File(SettingStore.resolvePath("temp"));
            AppHelpers.clearDirectory(temp);
            AppHelpers.copyFolder(new File(MainLauncher.installDir, "db"), temp, true);
            AppHelpers.copyFolder(new File(MainLauncher.installDir, "Folder"), temp, true);
            AppHelpers.copyFolder(new File(MainLauncher.installDir, "resource"), temp, true);
            AppHelpers.copyEntry(new File(MainLauncher.installDir, "Disclaimer.txt"), temp, true);
            AppHelpers.copyEntry(new File(MainLauncher.installDir, "license.properties"), temp, true);
            AppHelpers.copyEntry(new File(MainLauncher.installDir, "Readme.txt"), temp, true);

            // Unzip the selected file
            AppHelpers.extractZip(restoreFile, new File(MainLauncher.installDir), true);

            // Check if we are able to found the restored files
            final File scriptFile = new File(SettingStore.resolvePath("db"), "calendar.script");
            final File propFile = new File(SettingStore.resolvePath("db"), "calendar.properties");
            if (scriptFile.exists() && propFile.exists()) {

                // Operation succeeded
                success = true;

                // Recreate the license file
                AppHelpers.writeText(licenseFile, license);
            } else {

                // Operation failed
                success = false;

                // Delete all relevant files
                AppHelpers.deleteTree(new File(MainLauncher.installDir, "db"));
                AppHelpers.deleteTree(new File(MainLauncher.installDir, "Folder"));
                AppHelpers.deleteTree(new File(MainLauncher.installDir, "resource"));
                new File(MainLauncher.installDir, "Disclaimer.txt").delete();
                new File(MainLauncher.installDir, "license.properties").delete();
                new File(MainLauncher.installDir, "Readme.txt").delete();

                // Copy back relevant files to the main repository
                AppHelpers.copyFolder(new File(temp, "db"), new File(MainLauncher.installDir), true);
                AppHelpers.copyFolder(new File(temp, "Folder"), new File(MainLauncher.installDir), true);
                AppHelpers.copyFolder(new File(temp, "resource"), new File(MainLauncher.installDir), true);
                AppHelpers.copyEntry(new File(temp, "Disclaimer.txt"), new File(MainLauncher.installDir), true);
                AppHelpers.copyEntry(new File(temp, "license.properties"), new File(MainLauncher.installDir), true);
                AppHelpers.copyEntry(new File(temp, "Readme.txt"), new File(MainLauncher.installDir), true);
            }
        } catch (final IOException i) {
            // Print the error and exit
            i.printStackTrace();
        } catch (final SQLException sql) {
            // Print the error and exit
            sql.printStackTrace();
        }

        // Give the mouse its initial shape
        starter.starter.controller.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return null;
    }

    // Done
    protected final void done() {

        // Refresh the graphical aspect of the window
        starter.starter.controller.frame.validate();
        starter.starter.controller.frame.repaint();

        // Dispose the dialog
        dialog.dispose();

        // Restore the initial mouse pointer graphical aspect
        starter.starter.controller.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // Operation done
        if (success) {

            // Show a confirmation message
            final String[] message = new String[] {
                    starter.starter.controller.frame.messages.getString("ccFrame.restored")};
            AppUtils.showMessage(
                starter.starter.controller.frame,
                starter.starter.controller.frame.messages.getString("ccFrame.restore"),
                starter.starter.controller.frame.messages.getString("ccFrame.restore"), message);

            // Close the existing workspace
            starter.starter.controller.frame.dispose();

            // Restart the application
            new MainLauncher().start(new String[0]);
        }
        // Operation failed
        else {

            // Show an error message
            final String[] message = new String[] {
                    starter.starter.controller.frame.messages.getString("ccFrame.restoredFails")};
            AppUtils.showMessage(
                starter.starter.controller.frame,
                starter.starter.controller.frame.messages.getString("ccFrame.restoredFailed"),
                starter.starter.controller.frame.messages.getString("ccFrame.restoredFailed"), message);
        }
    }

    // Do in background
    protected final Object doInBackground() {

        return restore();
    }

}
