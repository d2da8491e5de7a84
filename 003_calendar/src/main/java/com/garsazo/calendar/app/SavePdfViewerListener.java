/*
 * Save handler for the PDF viewer dialog; it delegates to saveSettings, which stores the path and
 * closes the dialog on success.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePdfViewerListener implements ActionListener{
    private PdfViewerDialog pdfDialog;

    SavePdfViewerListener(PdfViewerDialog pdfViewerDialog){
        this.pdfDialog = pdfViewerDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
        this.pdfDialog.saveSettings();
    }
}
