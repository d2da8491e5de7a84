package com.garsazo.calendar.app;

import com.garsazo.calendar.common.IconLoader;

final class SetPasswordAction
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    // Constructor of the task
    SetPasswordAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Create the dialog
        final PasswordDialog passwordChangeDialog = new PasswordDialog(
            controller.mainFrame,
            controller.mainFrame.messages);

        // Display the dialog
        passwordChangeDialog.buildUI();

        // Confirmed ?
        if (passwordChangeDialog.isConfirmed()) {

            // Blank password ?
            if (passwordChangeDialog.newPasswordField.getPassword().length == 0) {

                // Show a confirmation message
                final String[] message = new String[] {
                    controller.mainFrame.messages.getString("documentFrame.pwdClear")};
                new MessageDialog(
                    controller.mainFrame, controller.mainFrame.messages,
                    controller.mainFrame.messages.getString("ccFrame.setPassword"),
                    controller.mainFrame.messages.getString("ccFrame.setPassword"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
            }
            // Not empty
            else {

                // Show a confirmation message
                String[] message = new String[] {
                    controller.mainFrame.messages.getString("documentFrame.pwdUpdated")};
                new MessageDialog(
                    controller.mainFrame, controller.mainFrame.messages,
                    controller.mainFrame.messages.getString("ccFrame.setPassword"),
                    controller.mainFrame.messages.getString("ccFrame.setPassword"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
            }
        }
    }
}
