package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.garsazo.calendar.printing.AppUtils;

/**
 * Runnable task for generating a PDF preview of the active calendar document.
 *
 */
final class PreviewPdfTask implements Runnable {

    /** Reference to the ActionDispatcher that initiated this task. */
    private ActionDispatcher owner;

    /**
     * Constructs a new task for generating a PDF preview.
     *
     * @param actionDispatcher The ActionDispatcher owning this task.
     */
    PreviewPdfTask(ActionDispatcher actionDispatcher) {
        this.owner = actionDispatcher;
    }

    @Override
    public void run() {
        // Check if the active document is a monthly calendar.
        if (this.owner.frame.activeDocument.settings.getCalendarType().equalsIgnoreCase("SCL_TYPE_MONTH")) {
            // Retrieve the selected months for the monthly calendar.
            ArrayList selectedMonths = this.owner.frame.activeDocument.settings.getSelectedMonths();

            // If multiple months are selected, prompt the user to choose a range.
            if (selectedMonths.size() > 1) {
                ExportOptionsDialog exportOptionsDialog = new ExportOptionsDialog(
                        this.owner.frame.activeDocument.owner,
                        this.owner.frame.messages,
                        selectedMonths
                );
                exportOptionsDialog.show("Preview");

                if (exportOptionsDialog.isConfirmed()) {
                    // Set the start and end indices for the selected range of months.
                    this.owner.frame.activeDocument.settings.setStartIndex(exportOptionsDialog.getStartIndex());
                    this.owner.frame.activeDocument.settings.setEndIndex(exportOptionsDialog.getEndIndex());
                } else {
                    return; // Exit if the user cancels the dialog.
                }
            } else {
                // If only one month is selected, set the range to that month only.
                this.owner.frame.activeDocument.settings.setStartIndex(0);
                this.owner.frame.activeDocument.settings.setEndIndex(0);
            }
        }

        // Generate a unique file name for the temporary PDF preview.
        File previewFile = new File(
                this.owner.frame.appFolder + File.separator +
                        Math.round(Math.random() * 99999999) + ".pdf"
        );

        try {
            // Generate the PDF file for preview.
            this.owner.frame.activeDocument.exportPdf(previewFile.getAbsolutePath());

            // If the PDF file exists, attempt to open it for preview.
            if (previewFile.exists()) {
                try {
                    // Attempt to use an external PDF viewer if specified.
                    if (MainFrame.pdfViewer.length() > 0) {
                        Runtime.getRuntime().exec(new String[] {MainFrame.pdfViewer, previewFile.getAbsolutePath()});
                        return; // Open the file with the external viewer and end the task.
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                try {
                    // Otherwise use the desktop's default application.
                    if (Desktop.isDesktopSupported()) {
                        Desktop desktop = Desktop.getDesktop();
                        desktop.open(previewFile); // Open the file with the default viewer.
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    try {
                        // Prompt the user to configure the external PDF viewer if not specified.
                        if (MainFrame.pdfViewer.length() == 0) {
                            PdfViewerDialog pdfViewerDialog = new PdfViewerDialog(this.owner.frame, this.owner.frame.messages);
                            pdfViewerDialog.buildContent();
                        }

                        if (MainFrame.pdfViewer.length() > 0) {
                            Runtime.getRuntime().exec(new String[] {MainFrame.pdfViewer, previewFile.getAbsolutePath()});
                        }
                    } catch (Exception exceptionInner) {
                        exceptionInner.printStackTrace();
                    }
                }
            }
        } catch (IOException ex) {
            // Notify the user if the file cannot be written or the preview fails.
            String[] errorMessage = {this.owner.frame.messages.getString("ccFrame.fileCannotWrite")};
            AppUtils.showMessage(
                    this.owner.frame,
                    this.owner.frame.messages.getString("documentFrame.calendar"),
                    this.owner.frame.messages.getString("documentFrame.exportFails"),
                    errorMessage
            );
        }
    }
}
