package com.garsazo.calendar.app;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Task class encapsulating the PDF export workflow.
 *
 * <p>The workflow is:
 * <ol>
 *   <li>For monthly calendars whose year list has more than one entry,
 *       displays a {@link PrintPageDialog} for page range selection.</li>
 *   <li>Generates the PDF to a file in the export folder with a sanitized name
 *       derived from the .scl filename.</li>
 *   <li>Hands the generated file to an {@link EmailAttachmentTask}.</li>
 *   <li>Shows an error dialog if the file cannot be written.</li>
 * </ol>
 */
final class ExportPdfTask implements Runnable {
    /** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
     * Creates a new export PDF task.
     *
     * @param l the menu action listener that owns the main frame
     */
    ExportPdfTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
     * Executes the PDF export workflow.
     *
     * <p>For monthly calendars, shows a page selection dialog first. Then
     * generates the PDF file and passes it on as an attachment.
     * Error messages are displayed as modal dialogs if the file cannot be written.
     */
    public final void run() {
        if (frame.mainFrame.activeFrame.calendar.getType().equalsIgnoreCase("SCL_TYPE_MONTH")) {
            ArrayList<Integer> v = frame.mainFrame.activeFrame.calendar.getYears();

            if (v.size() > 1) {
                PrintPageDialog dlg = new PrintPageDialog(
                        frame.mainFrame.activeFrame.parentFrame, frame.mainFrame.messages, v);
                dlg.setup("Export");

                if (!dlg.isConfirmed()) {
                    return;
                }

                frame.mainFrame.activeFrame.calendar.setStartIndex(dlg.getStartIndex());
                frame.mainFrame.activeFrame.calendar.setEndIndex(dlg.getEndIndex());
            } else {
                frame.mainFrame.activeFrame.calendar.setStartIndex(0);
                frame.mainFrame.activeFrame.calendar.setEndIndex(0);
            }
        }

        String strFile = PlatformUtil.replaceExtension(frame.mainFrame.activeFrame.file.getName(),
                "scl", "pdf");
        File file = new File(frame.mainFrame.folder, PlatformUtil.sanitizeFileName(strFile));
        try {
            frame.mainFrame.activeFrame.exportPdf(file.getAbsolutePath());

            EmailAttachment attachment = new EmailAttachment(file, "");
			EmailAttachmentTask worker = new EmailAttachmentTask(attachment);
            worker.send();
        } catch (IOException eex) {
            String[] error = {frame.mainFrame.messages.getString("ccFrame.fileCannotWrite")};

            MessageDialog msg = new MessageDialog(
                    frame.mainFrame, frame.mainFrame.messages,
                    frame.mainFrame.messages.getString("documentFrame.calendar"),
                    frame.mainFrame.messages.getString("documentFrame.exportFails"),
                    error, null,
                    IconLoader.loadIcon("images/info32.png"));
            msg.setVisible(true);
            return;
        }
    }
}
