package com.garsazo.calendar.app;

/**
 * Task to open the dialog
 */
final class OptionsDialogTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    /**
     * Constructor of the task
     *
     * @param controller The workspace controller
     */
    OptionsDialogTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        final OptionsDialog dialog = new OptionsDialog(
            controller.frame,
            controller.frame.messages);

        dialog.setVisible(true);
    }
}
