/*
 * Action that PdfViewerDialog binds to the Escape key; it disposes that dialog without saving
 * anything.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClosePdfDialogAction extends AbstractAction{
    private PdfViewerDialog pdfDialog;

    ClosePdfDialogAction(PdfViewerDialog pdfViewerDialog){
        this.pdfDialog = pdfViewerDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
        this.pdfDialog.dispose();
    }
}
