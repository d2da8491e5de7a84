package com.garsazo.calendar.app;

import com.garsazo.calendar.printing.AppUtils;

final class PasswordSetTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    PasswordSetTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Create the dialog
        final PasswordChangeDialog passwordChangeDialog = new PasswordChangeDialog(
            controller.frame,
            controller.frame.messages);

        // Display the dialog
        passwordChangeDialog.showDialog();

        // Confirmed ?
        if (passwordChangeDialog.isConfirmed()) {

            // Blank password ?
            if (passwordChangeDialog.newPasswordField.getPassword().length == 0) {

                // Show a confirmation message
                final String[] message = new String[] {
                    controller.frame.messages.getString("documentFrame.pwdClear")};
                AppUtils.showMessage(
                    controller.frame,
                    controller.frame.messages.getString("ccFrame.setPassword"),
                    controller.frame.messages.getString("ccFrame.setPassword"), message);
            }
            // Not empty
            else {

                // Show a confirmation message
                String[] message = new String[] {
                    controller.frame.messages.getString("documentFrame.pwdUpdated")};
                AppUtils.showMessage(
                    controller.frame,
                    controller.frame.messages.getString("ccFrame.setPassword"),
                    controller.frame.messages.getString("ccFrame.setPassword"), message);
            }
        }
    }
}
