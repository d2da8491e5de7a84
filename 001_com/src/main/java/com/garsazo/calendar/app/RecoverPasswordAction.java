package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Recovery needs both SID1 and SID2 stored. Without them it shows an info message and stops.
 * Otherwise the user must authenticate against the stored values before the recovery dialog is
 * shown.
 */
final class RecoverPasswordAction
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    // Constructor of the task
    RecoverPasswordAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Flag indicating whether both stored values exist
        boolean reset = true;

        // Create the password holder
        String password1 = "";
        String password2 = "";

        // Create the connection
        Connection connection = null;
        // Any SQL or data failure is treated the same as a password not being set.
        try {

            // Connect to the database
            connection = AppUtils.openConnection();

            // Load the first setting
            final LicenseManager setting = new LicenseManager();
            setting.setKeyName("SID1");
            setting.load(connection);
            if (setting.getKeyValue().length() == 0) {
                reset = false;
            } else {
                password1 = setting.getKeyValue();
            }

            // Same operation on SID2
            setting.setKeyName("SID2");
            setting.load(connection);
            if (setting.getKeyValue().length() == 0) {
                reset = false;
            } else {
                password2 = setting.getKeyValue();
            }
            connection.close();
        } catch (final SQLException sql) {
            reset = false;
        } catch (final DataException c) {
            reset = false;
        }

        // Two passwords exist ?
        if (!reset) {

            // Show a message
            final String[] message = new String[] {
                controller.mainFrame.messages.getString("recoveryFrame.passwordNotSet")};
            new MessageDialog(
                controller.mainFrame, controller.mainFrame.messages,
                controller.mainFrame.messages.getString("recoveryFrame.recover"),
                controller.mainFrame.messages.getString("recoveryFrame.recover"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
            return;

        }

        // Create the main password dialog
        final MainPasswordDialog mainPasswordDialog = new MainPasswordDialog(
            controller.mainFrame,
            controller.mainFrame.messages,
            password1,
            password2);

        // Set the confirm mode
        mainPasswordDialog.enableConfirmMode(true);
        // isAuthenticated is read right after buildUI returns, so the dialog's outcome has to be
        // settled by then.
        mainPasswordDialog.buildUI();

        // Confirmed ?
        if (!mainPasswordDialog.isAuthenticated()) {
            return;
        }

        // Create the password set dialog
        final RecoveryDialog passwordSetDialog = new RecoveryDialog(
            controller.mainFrame,
            controller.mainFrame.messages);

        // Set the dialog
        passwordSetDialog.display();

        // New password set ?
        if (passwordSetDialog.isConfirmed()) {

            // Show a confirmation message
            final String[] message = new String[] {
                controller.mainFrame.messages.getString("recoveryFrame.recoverUpdate")};
            new MessageDialog(
                controller.mainFrame, controller.mainFrame.messages,
                controller.mainFrame.messages.getString("recoveryFrame.recover"),
                controller.mainFrame.messages.getString("recoveryFrame.recover"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
        }
    }
}
