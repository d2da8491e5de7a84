package com.garsazo.calendar.app;

final class ActionTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    ActionTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Check the registration
        controller.frame.checkRegistration();
    }
}
