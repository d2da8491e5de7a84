package com.garsazo.calendar.app;

/**
 * Task that open the paper calendar helper
 */
final class PaperDialogTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    /**
     * Constructor of the task
     *
     * @param controller The workspace controller
     */
    PaperDialogTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        final PaperDialog paperCalendarDialog = new PaperDialog(
            controller.frame,
            controller.frame.messages);

        paperCalendarDialog.buildUi();
    }
}
