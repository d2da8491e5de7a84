package com.garsazo.calendar.app;

/**
 * Task to open the dialog
 */
final class OpenOptionsDialogAction
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    /**
     * Constructor of the task
     *
     * @param controller The workspace controller
     */
    OpenOptionsDialogAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        final OptionsDialog dialog = new OptionsDialog(
            controller.mainFrame,
            controller.mainFrame.messages);

        dialog.buildContent();
    }
}
