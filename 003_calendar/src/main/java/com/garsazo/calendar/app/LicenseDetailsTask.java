package com.garsazo.calendar.app;

final class LicenseDetailsTask
    implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    LicenseDetailsTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        final LicenseDetailsDialog licenseDetails = new LicenseDetailsDialog(
            controller.frame,
            controller.frame.messages);

        licenseDetails.setVisible(true);
    }
}
