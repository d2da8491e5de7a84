package com.garsazo.calendar.app;

/**
 * A refresh task related to data
 */
final class DataRefreshTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    /**
     * Constructor of the task
     *
     * @param controller The workspace controller
     */
    DataRefreshTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        // Create the dialog
        final DataRefresher dataRefresher = new DataRefresher(
            controller.frame,
            controller.frame.messages);

        // Refresh
        dataRefresher.refresh();
    }
}
