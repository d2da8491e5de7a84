package com.garsazo.calendar.app;

final class ShowAndRefreshAction
implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    // Constructor of the task
    ShowAndRefreshAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Mark the active document as active
        controller.mainFrame.activeFrame.saveAs();

        // Refresh the enclosing window
        controller.mainFrame.refreshWindow();
    }
}
