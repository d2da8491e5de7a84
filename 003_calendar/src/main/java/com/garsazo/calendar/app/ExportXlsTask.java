package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.IconLoader;

/**
 * Runnable task for exporting the active calendar document to an Excel-compatible XLS file.
 *
 */
final class ExportXlsTask implements Runnable {

    /** Reference to the ActionDispatcher that initiated this task. */
    private ActionDispatcher owner;

    /**
     * Constructs a new task for exporting a calendar document to an Excel-compatible XLS file.
     *
     * @param actionDispatcher The ActionDispatcher owning this task.
     */
    ExportXlsTask(ActionDispatcher actionDispatcher) {
        this.owner = actionDispatcher;
    }

    /**
     * Monthly calendars pick a month range before the file chooser opens; weekly and daily
     * calendars keep whatever start and end indices the settings already hold. The whole export
     * runs later, inside the chooser callback.
     */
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
                exportOptionsDialog.show("Export");

                if (exportOptionsDialog.isConfirmed()) {
                    // Set the start and end indices for the selected range of months.
                    this.owner.frame.activeDocument.settings.setStartIndex(exportOptionsDialog.getStartIndex());
                    this.owner.frame.activeDocument.settings.setEndIndex(exportOptionsDialog.getEndIndex());
                } else {
                    // Cancelling the range dialog ends the task before any file chooser is shown,
                    // so nothing is written.
                    return; // Exit if the user cancels the dialog.
                }
            } else {
                // If only one month is selected, set the range to that month only.
                this.owner.frame.activeDocument.settings.setStartIndex(0);
                // With one month or none selected, the range is pinned to index 0 without asking.
                this.owner.frame.activeDocument.settings.setEndIndex(0);
            }
        }

        // Any exception while building or opening the chooser is swallowed, so the user gets no
        // message.
        try {
            // Open a browse listener to select the export location for the XLS file.
            BrowseListener browseListener = new BrowseListener(
                    this.owner.frame,
                    this.owner.frame.messages,
                    new ArrayList<>(List.of("xls")), // XLS file extension.
                    this.owner.frame.messages.getString("documentFrame.exportAs") + " " + this.owner.frame.messages.getString("menu.exportXls"),
                    "",
                    (fileName) -> {
                        // This becomes false only when an exception is caught. A missing template
                        // still counts as success.
                        boolean success = true;

                        // Ensure the file has the correct ".xls" extension.
                        String filePath = fileName.getAbsolutePath();
                        // The check is case-sensitive, so "plan.XLS" becomes "plan.XLS.xls".
                        if (!filePath.endsWith(".xls")) {
                            filePath += ".xls";
                        }

                        try {
                            String finalFilePath = filePath;
                            CalendarDocument activeDocument = this.owner.frame.activeDocument;

                            try {
                                // This stays empty when the template file is missing, and the
                                // empty string is still written to the target file.
                                String xslTemplate = "";
                                // Default template for monthly calendar.
                                File templateFile = new File(SettingStore.getFolder("xsl") + File.separator + "xls" + File.separator + "scl.xsl");

                                // Any type other than week or day, the monthly one included, uses
                                // scl.xsl.
                                if (activeDocument.settings.getCalendarType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
                                    // Use the weekly template for weekly calendars.
                                    templateFile = new File(SettingStore.getFolder("xsl") + File.separator + "xls" + File.separator + "sclw.xsl");
                                } else if (activeDocument.settings.getCalendarType().equalsIgnoreCase("SCL_TYPE_DAY")) {
                                    // Use the daily template for daily calendars.
                                    templateFile = new File(SettingStore.getFolder("xsl") + File.separator + "xls" + File.separator + "scld.xsl");
                                }

                                // Transform the calendar data into XLS format using the template.
                                if (templateFile.exists()) {
                                    StringWriter stringWriter = new StringWriter();
                                    xslTemplate = AppUtils.transformXml(
                                            activeDocument.settings.exportData(false, "XLS", finalFilePath),
                                            templateFile,
                                            stringWriter
                                    );
                                }

                                // Prepare the directory for additional files.
                                File xlsFile = new File(finalFilePath);
                                // The companion folder path is built from the file path, its
                                // extension and ".files", so every export target has its own
                                // folder.
                                String outputFolderPath = AppIcons.buildPath(
                                        xlsFile.getAbsolutePath(),
                                        "." + AppIcons.getExtension(xlsFile),
                                        ".files"
                                );
                                File validationFolder = new File(outputFolderPath);
                                // The folder is cleared before the stored files are copied in, so
                                // files from an earlier export to the same path do not stay
                                // behind.
                                AppHelpers.clearDirectory(validationFolder);

                                // Transfer stored files for the document to the export directory.
                                AppHelpers.extractTo(
                                        new File(SettingStore.getFolder("temp"), "" + activeDocument.settings.getId()),
                                        validationFolder
                                );
                                ArrayList listingFiles = new ArrayList();
                                AppHelpers.listFiles(validationFolder, listingFiles);
                                // When nothing was copied, the folder is removed so that no empty
                                // folder is left next to the file.
                                if (listingFiles.size() == 0) {
                                    validationFolder.delete();
                                }
                                
                                // Write the XLS content to the specified file.
                                File xlsFinal = new File(finalFilePath);
                                // The path is absolute, so a parent directory always exists here.
                                xlsFinal.getParentFile().mkdirs(); // Ensure the output directory exists.
                                AppHelpers.writeText(xlsFinal, xslTemplate);
                            } catch (Exception ex) {
                                // Failures inside the export print a stack trace. Failures in the
                                // two assignments above are caught silently by the outer handler.
                                // Either way no dialog is shown.
                                ex.printStackTrace();
                                success = false;
                            }
                        } catch (Exception ex) {
                            success = false; // Mark the export as unsuccessful if an error occurs.
                        }

                        // If the export was successful, provide a notification to the user.
                        if (success) {
                            // filePath holds the same value as finalFilePath, the name with the
                            // extension added.
                            File exportedFile = new File(filePath);
                            // Opening the file needs Desktop support, so the dialog with the open
                            // option is shown only when it is available.
                            if (Desktop.isDesktopSupported()) {
                                ConfirmDialog confirmDialog = new ConfirmDialog(
                                        this.owner.frame,
                                        this.owner.frame.messages.getString("documentFrame.exported") + "\n" + exportedFile.getAbsolutePath(),
                                        this.owner.frame.messages.getString("documentFrame.calendar"),
                                        this.owner.frame.messages.getString("button.ok"),
                                        this.owner.frame.messages.getString("button.openFile"),
                                        IconLoader.loadIcon("images/ok16.png"),
                                        IconLoader.loadIcon("images/openFile16.png"),
                                        IconLoader.loadIcon("images/info32.png")
                                );

                                // Provide an option to open the exported file.
                                if (confirmDialog.show() == 1) {
                                    try {
                                        Desktop desktop = Desktop.getDesktop();
                                        desktop.open(exportedFile);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else {
                                // Without desktop support, an export failure message is shown.
                                String[] fallbackMessage = {this.owner.frame.messages.getString("ccFrame.fileCannotWrite")};
                                AppUtils.showMessage(
                                        this.owner.frame,
                                        this.owner.frame.messages.getString("documentFrame.calendar"),
                                        this.owner.frame.messages.getString("documentFrame.exportFails"),
                                        fallbackMessage
                                );
                            }
                        }
                    },
                    1
            );

            // Trigger the browse listener to display the file chooser.
            browseListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "command"));
        } catch (Exception ex) {
            // Exceptions are ignored.
        }
    }
}
