package com.garsazo.calendar.app;

/**
 * Task that opens the dialog
 */
final class ZoomSettingsTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    /**
     * Constructor of the task
     *
     * @param controller The workstation controller
     */
    ZoomSettingsTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        final ZoomSettingsDialog dialog = new ZoomSettingsDialog(
            controller.frame,
            controller.frame.messages);

        dialog.buildContent();
    }
}
