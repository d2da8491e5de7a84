/*
 * Exports the active calendar window to a spreadsheet file chosen by the user. A monthly calendar
 * with more than one page first gets a page range from PrintPageDialog, and that range is stored
 * on the calendar before the export runs. The save path comes from either the native AWT
 * FileDialog or a Swing JFileChooser, depending on PlatformUtil. The path is passed to
 * activeFrame.exportXls, and a dialog then reports failure or offers to open the new file. An
 * ArrayIndexOutOfBoundsException raised after the range step is turned into a saved
 * "USE_CROSSED_THEME" setting and a conflict message.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Runnable that performs one export each time it is run, reading all its state through the owning
 * menu listener.
 */
final class ExportXlsTask implements Runnable
{
    /**
     * Gives access to mainFrame, its messages and its active calendar frame, which are read on
     * every step of run().
     */
    private MenuActionListener owner;

    ExportXlsTask(MenuActionListener listener)
    {
        this.owner = listener;
    }
    
    @Override
    public final void run()
    {
        // Only monthly calendars have a page range to pick; the type check ignores case, so
        // "scl_type_month" also matches.
        if (this.owner.mainFrame.activeFrame.calendar.getType().equalsIgnoreCase("SCL_TYPE_MONTH"))
        {
            ArrayList pages;
            // The pages list is fetched once here and handed to the dialog.
            if ((pages = this.owner.mainFrame.activeFrame.calendar.getPages()).size() > 1)
            {
                PrintPageDialog printPageDialog = new PrintPageDialog(this.owner.mainFrame.activeFrame.parentFrame, this.owner.mainFrame.messages, pages);
                printPageDialog.setup("Export");
                // Cancelling the page dialog ends the task before any file dialog opens and leaves
                // the calendar's range unchanged.
                if (!printPageDialog.isApproved()) 
                {
                    return;
                }
                this.owner.mainFrame.activeFrame.calendar.setRangeEnd(printPageDialog.getRangeEnd());
                this.owner.mainFrame.activeFrame.calendar.setRangeStart(printPageDialog.getRangeStart());
            }
            else
            {
                // A calendar with one page (or none) always exports with start and end both set to
                // 0.
                this.owner.mainFrame.activeFrame.calendar.setRangeEnd(0);
                this.owner.mainFrame.activeFrame.calendar.setRangeStart(0);
            }
        }
        try
        {
            // Stays 0 when the user cancels or exportXls throws, and becomes 1 only after
            // exportXls returns normally.
            int exported = 0;
            String path = "";
            if (PlatformUtil.useNativeFileDialog())
            {
                FileDialog fileDialog = new FileDialog(this.owner.mainFrame, this.owner.mainFrame.messages.getString("documentFrame.exportAs") + " " + this.owner.mainFrame.messages.getString("menu.exportXls"), FileDialog.SAVE);

                fileDialog.setFilenameFilter(new XlsFilenameFilter(this));
                // The dialog opens in the static MainFrame.lastOpenFolder, which is then updated
                // to the chosen file's folder so the next dialog starts there.
                fileDialog.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
                fileDialog.setVisible(true);
                // FileDialog.getFile() returns null when the dialog is cancelled.
                if (fileDialog.getFile() != null)
                {
                    File selectedFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
                    MainFrame.lastOpenFolder = selectedFile.getParent();
                    path = selectedFile.getAbsolutePath();
                    // The check is case-sensitive and matches ".xls" anywhere in the path, so
                    // "report" becomes "report.xls" but "report.XLS" becomes "report.XLS.xls".
                    if (path.indexOf(".xls") < 0) 
                    {
                        path = path + ".xls";
                    }
                    try
                    {
                        // Any exception from the export is caught here, so its detail is dropped
                        // and only the generic failure message below is shown.
                        this.owner.mainFrame.activeFrame.exportXls(path);
                        exported = 1;
                    }
                    catch (Exception ex)
                    {
                        exported = 0;
                    }
                }
            }
            else
            {
                JFileChooser fileChooser = new JFileChooser();
                ArrayList<String> extensions = new ArrayList<String>();
                extensions.add("xls");
                // Restricts the chooser's listing to files with the "xls" extension.
                fileChooser.setFileFilter(new ExtensionFileFilter(extensions, "*.xls"));

                fileChooser.setDialogTitle(this.owner.mainFrame.messages.getString("documentFrame.exportAs") + " " + this.owner.mainFrame.messages.getString("menu.exportXls"));

                fileChooser.setApproveButtonText(this.owner.mainFrame.messages.getString("button.export"));

                int option;
                if ((option = fileChooser.showSaveDialog(this.owner.mainFrame)) == JFileChooser.APPROVE_OPTION)
                {
                    MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();
                    path = fileChooser.getSelectedFile().getAbsolutePath();
                    if (path.indexOf(".xls") < 0) 
                    {
                        path = path + ".xls";
                    }
                    try
                    {
                        this.owner.mainFrame.activeFrame.exportXls(path);
                        exported = 1;
                    }
                    catch (Exception ex)
                    {
                        exported = 0;
                    }
                }
            }
            // A cancelled dialog returns silently, while a chosen path that failed to export shows
            // the cannot-write message.
            if (exported == 0)
            {
                if (path.length() > 0)
                {
                    String[] messageLines = { this.owner.mainFrame.messages.getString("ccFrame.fileCannotWrite") };
                    new MessageDialog(this.owner.mainFrame, this.owner.mainFrame.messages, this.owner.mainFrame.messages.getString("documentFrame.calendar"), this.owner.mainFrame.messages.getString("documentFrame.exportFails"), messageLines, null, IconLoader.getIcon("images/info32.png")).setVisible(true);
                }
                return;
            }
            File exportedFile = new File(path);
            // When the platform supports java.awt.Desktop, the success dialog gets a second button
            // for opening the file; otherwise a plain message shows the path.
            if (Desktop.isDesktopSupported())
            {
                ConfirmDialog confirmDialog = new ConfirmDialog(this.owner.mainFrame, this.owner.mainFrame.messages.getString("documentFrame.exported") + "\n" + exportedFile.getAbsolutePath(), this.owner.mainFrame.messages.getString("documentFrame.calendar"), this.owner.mainFrame.messages.getString("button.ok"), this.owner.mainFrame.messages.getString("button.openFile"), IconLoader.getIcon("images/ok16.png"), IconLoader.getIcon("images/openFile16.png"), IconLoader.getIcon("images/info32.png"));
                int choice;
                // A choice of 1 opens the exported file with the system's default application for
                // its type.
                if ((choice = confirmDialog.showDialog()) == 1) {
                    try
                    {
                        Desktop desktop = Desktop.getDesktop();
                        desktop.open(exportedFile);
                    }
                    catch (IOException ioException)
                    {
                        // A failure to open the file is only printed, because the export itself
                        // has already succeeded.
                        ioException.printStackTrace();
                    }
                }
            }
            else
            {
                String[] messageLines = { this.owner.mainFrame.messages.getString("documentFrame.exported"), exportedFile.getAbsolutePath() };
                MessageDialog messageDialog = new MessageDialog(this.owner.mainFrame, this.owner.mainFrame.messages, this.owner.mainFrame.messages.getString("documentFrame.calendar"), this.owner.mainFrame.messages.getString("documentFrame.calendar"), messageLines, null, IconLoader.getIcon("images/info32.png"));
                messageDialog.setVisible(true);
            }
        }
        catch (ArrayIndexOutOfBoundsException indexException)
        {
            // theme conflict: switch to the crossed theme and tell the user
            try
            {
                // The flag is written as a key/value pair through LicenseManager into the
                // application database before the user is told.
                Connection connection = AppUtils.openConnection();
                LicenseManager licenseManager = new LicenseManager();
                licenseManager.setKeyName("USE_CROSSED_THEME");
                licenseManager.setKeyValue("true");
                licenseManager.save(connection);
                connection.close();
                String[] conflictLines = { this.owner.mainFrame.messages.getString("themeFrame.conflict") };
                MessageDialog errorDialog = new MessageDialog(this.owner.mainFrame, this.owner.mainFrame.messages, this.owner.mainFrame.messages.getString("themeFrame.error"), this.owner.mainFrame.messages.getString("themeFrame.error"), conflictLines, null, IconLoader.getIcon("images/info32.png"));
                errorDialog.setVisible(true);
            }
            catch (SQLException sqlException)
            {
                // If storing the flag fails, the stack trace is printed and no conflict message is
                // shown.
                sqlException.printStackTrace();
            }
            catch (DataException dataException)
            {
                dataException.printStackTrace();
            }
        }
        catch (Exception ignored) {}
    }
}
