package com.garsazo.calendar.app;

final class PdfViewerTask
implements Runnable {

    // Reference to the enclosing Workspace controller
    private Workspace controller;

    // Constructor of the task
    PdfViewerTask(final Workspace controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Create the dialog
        final PdfViewerDialog pdfViewerDialog = new PdfViewerDialog(
            controller.frame,
            controller.frame.messages);

        // Build its graphical content
        pdfViewerDialog.buildContent();
    }
}
