/*
 * Exports the active document to a PDF file in the application folder. For month-type documents
 * with more than one page, it first asks the user for a page range and stops if that dialog is
 * cancelled. A single page sets the range to 0..0. The document writes the PDF to the derived
 * path, and that file is then opened as a PdfDocument and written through PdfWriter. A write
 * failure shows a localized error dialog and is not rethrown.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class PdfExportTask
    implements Runnable
{
    private ActionDispatcher owner;

    PdfExportTask(ActionDispatcher owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if (this.owner.frame.activeDocument.exportSettings.getType().equalsIgnoreCase("SCL_TYPE_MONTH"))
        {
            ArrayList arrayList;

            if ((arrayList = this.owner.frame.activeDocument.exportSettings.getPages()).size() > 1)
            {
                ExportOptionsDialog exportOptionsDialog = new ExportOptionsDialog(this.owner.frame.activeDocument.parent, this.owner.frame.messages, arrayList);
                exportOptionsDialog.setTitle("Export");
                // Cancelling exports nothing and leaves the page range that was stored before
                // untouched.
                if (!exportOptionsDialog.show())
                {
                    return;
                }
                this.owner.frame.activeDocument.exportSettings.setFirstPage(exportOptionsDialog.getFirstPage());
                this.owner.frame.activeDocument.exportSettings.setLastPage(exportOptionsDialog.getLastPage());
            }
            else
            {
                this.owner.frame.activeDocument.exportSettings.setFirstPage(0);
                this.owner.frame.activeDocument.exportSettings.setLastPage(0);
            }
        }
        // The name comes from the document's file name through replaceExtension and
        // sanitizeFileName, and the file is placed in appFolder rather than next to the source
        // file.
        String string = AppIcons.replaceExtension(this.owner.frame.activeDocument.file.getName(), "scl", "pdf");
        File file = new File(this.owner.frame.appFolder, AppIcons.sanitizeFileName(string));
        try
        {
            this.owner.frame.activeDocument.exportPdf(file.getAbsolutePath());
            PdfDocument pdfDocument = new PdfDocument(file, "");
            PdfWriter pdfWriter;
            (pdfWriter = new PdfWriter(pdfDocument)).write();
            return;
        }
        catch (IOException e)
        {
            String[] details = new String[] { this.owner.frame.messages.getString("ccFrame.fileCannotWrite") };
            AppUtils.showMessage(this.owner.frame, this.owner.frame.messages.getString("documentFrame.calendar"), this.owner.frame.messages.getString("documentFrame.exportFails"), details);
        }
    }
}
