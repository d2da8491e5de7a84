package com.garsazo.calendar.app;

final class SaveRefreshTask
implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    SaveRefreshTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Mark the active document as active
        controller.frame.activeDocument.setActive(true);

        // Refresh the enclosing window
        controller.frame.refreshWindow();
    }
}
