package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.CalendarException;

final class PasswordRecoverTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    PasswordRecoverTask(final Workspace controller) {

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
        try {

            // Connect to the database
            connection = AppHelpers.getConnection();

            // Load the first setting
            final SettingStore setting = new SettingStore();
            setting.setKey("SID1");
            setting.load(connection);
            if (setting.getValue().length() == 0) {
                reset = false;
            } else {
                password1 = setting.getValue();
            }

            // Same operation on SID2
            setting.setKey("SID2");
            setting.load(connection);
            if (setting.getValue().length() == 0) {
                reset = false;
            } else {
                password2 = setting.getValue();
            }
            connection.close();
        } catch (final SQLException sql) {}
        catch (final CalendarException c) {}

        // Two passwords exist ?
        if (!reset) {

            // Show a message
            final String[] message = new String[] {
                controller.frame.messages.getString("recoveryFrame.passwordNotSet")};
            AppUtils.showMessage(
                controller.frame,
                controller.frame.messages.getString("recoveryFrame.recover"),
                controller.frame.messages.getString("recoveryFrame.recover"), message);
            return;

        }

        // Create the main password dialog
        final MainPasswordDialog mainPasswordDialog = new MainPasswordDialog(
            controller.frame,
            controller.frame.messages,
            password1,
            password2);

        // Set the confirm mode
        mainPasswordDialog.setConfirmMode(true);
        mainPasswordDialog.showDialog();

        // Confirmed ?
        if (!mainPasswordDialog.isConfirmed()) {
            return;
        }

        // Create the password set dialog
        final PasswordUpdater passwordSetDialog = new PasswordUpdater(
            controller.frame,
            controller.frame.messages);

        // Set the dialog
        passwordSetDialog.showDialog();

        // New password set ?
        if (passwordSetDialog.isSaved()) {

            // Show a confirmation message
            final String[] message = new String[] {
                controller.frame.messages.getString("recoveryFrame.recoverUpdate")};
            AppUtils.showMessage(
                controller.frame,
                controller.frame.messages.getString("recoveryFrame.recover"),
                controller.frame.messages.getString("recoveryFrame.recover"), message);
        }
    }
}
