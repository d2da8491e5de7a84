package com.garsazo.calendar.app;

final class ContactDialogTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    ContactDialogTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        final ContactDialog contactDialog = new ContactDialog(
            controller.frame,
            controller.frame.messages);

        contactDialog.setVisible(true);
    }
}
