package com.garsazo.calendar.app;

/**
 * Task that open the paper calendar helper
 */
final class OpenPaperDialogAction
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    /**
     * Constructor of the task
     *
     * @param controller The workspace controller
     */
    OpenPaperDialogAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        final PaperDialog paperCalendarDialog = new PaperDialog(
            controller.mainFrame,
            controller.mainFrame.messages);

        paperCalendarDialog.buildContent();
    }
}
