package com.garsazo.calendar.app;

/**
 * Task that opens the dialog
 */
final class OpenZoomDialogAction
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    /**
     * Constructor of the task
     *
     * @param controller The workstation controller
     */
    OpenZoomDialogAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    /**
     * Runs the task
     */
    public final void run() {

        final ZoomSettingsDialog dialog = new ZoomSettingsDialog(
            controller.mainFrame,
            controller.mainFrame.messages);

        dialog.buildContent();
    }
}
