package com.garsazo.calendar.app;

/**
 * A task that handle updates
 */
final class HandlerTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    /**
     * Constructor of the task
     *
     * @param controller The workspace controller
     */
    HandlerTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        controller.frame.checkForUpdates();
    }
}
