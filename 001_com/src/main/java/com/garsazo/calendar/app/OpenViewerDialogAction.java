package com.garsazo.calendar.app;

final class OpenViewerDialogAction
implements Runnable {

    // Reference to the enclosing Workspace controller
    private MenuActionListener controller;

    // Constructor of the task
    OpenViewerDialogAction(final MenuActionListener controller) {

        super();

        // Save the reference to the Workspace controller
        this.controller = controller;
    }

    // Run the task
    public final void run() {

        // Create the dialog
        final PdfViewerSettingsDialog pdfViewerDialog = new PdfViewerSettingsDialog(
            controller.mainFrame,
            controller.mainFrame.messages);

        // Build its graphical content
        pdfViewerDialog.showSettings();
    }
}
