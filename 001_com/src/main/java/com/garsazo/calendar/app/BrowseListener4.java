/*
 * Lets the user pick a holiday file for the import dialog and writes the file's absolute path into
 * the dialog's file field. PlatformUtil.useNativeFileDialog decides which dialog opens. When it is
 * true, an AWT FileDialog filtered by HolFilenameFilter opens; otherwise a Swing JFileChooser with
 * a .hol/.ics extension filter opens. Both start from the field's current text and, after a pick,
 * update the shared MainFrame.lastOpenFolder. An ArrayIndexOutOfBoundsException gets its own
 * handling, and any other exception is dropped without a message.
 */
package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

final class BrowseListener4 implements ActionListener {
    private ImportHolidayDialog dialog;

    BrowseListener4(ImportHolidayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        File selectedFile;
        Connection connection;
        com.garsazo.calendar.data.LicenseManager setting;
        try {
            if (com.garsazo.calendar.common.PlatformUtil.useNativeFileDialog()) {
                FileDialog fileDialog;
                (fileDialog = new FileDialog(this.dialog, this.dialog.messages.getString("importFrame.importHoliday"), 0)).setFilenameFilter(new HolFilenameFilter(this));
                // Browsing starts in the folder remembered from the last pick, which MainFrame
                // holds for the whole application.
                fileDialog.setDirectory((new File(MainFrame.lastOpenFolder)).getAbsolutePath());
                // The current path is preselected only when the field is non-empty, so an empty
                // field leaves the dialog's default name.
                if (this.dialog.fileField.getText().length() > 0) {
                    fileDialog.setFile((new File(this.dialog.fileField.getText())).getAbsolutePath());
                }

                // A FileDialog is modal, so this call blocks until the user closes it.
                fileDialog.setVisible(true);
                // getFile returns null when the user cancels, and then neither the field nor the
                // remembered folder changes.
                if (fileDialog.getFile() != null) {
                    selectedFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
                    this.dialog.fileField.setText(selectedFile.getAbsolutePath());
                    MainFrame.lastOpenFolder = selectedFile.getParent();
                }
            } else {
                JFileChooser chooser = new JFileChooser();
                ArrayList extensions;
                (extensions = new ArrayList()).add("hol");
                extensions.add("ics");
                chooser.setFileFilter(new com.garsazo.calendar.common.ExtensionFileFilter(extensions, this.dialog.messages.getString("importFrame.holFileExtension")));
                if (this.dialog.fileField.getText().length() > 0) {
                    chooser.setSelectedFile(new File(this.dialog.fileField.getText()));
                }

                chooser.setDialogTitle(this.dialog.messages.getString("importFrame.importHoliday"));
                chooser.setApproveButtonText(this.dialog.messages.getString("button.import"));
                // Any result other than 0 (APPROVE_OPTION), such as cancel or error, returns
                // without touching the field or lastOpenFolder.
                if (chooser.showOpenDialog(this.dialog.parent) != 0) {
                    return;
                }

                this.dialog.fileField.setText(chooser.getSelectedFile().getAbsolutePath());
                MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
            }
        } catch (ArrayIndexOutOfBoundsException indexError) {
            // Stores the USE_CROSSED_THEME setting and reports a theme conflict
            try {
                // If save throws, control jumps to the catch blocks below, so neither the close
                // nor the conflict message runs.
                connection = com.garsazo.calendar.app.AppUtils.openConnection();
                (setting = new com.garsazo.calendar.data.LicenseManager()).setKeyName("USE_CROSSED_THEME");
                setting.setKeyValue("true");
                setting.save(connection);
                connection.close();
                String[] lines = new String[]{this.dialog.messages.getString("themeFrame.conflict")};
                MessageDialog messageDialog;
                (messageDialog = new MessageDialog(this.dialog.parent, this.dialog.messages, this.dialog.messages.getString("themeFrame.error"), this.dialog.messages.getString("themeFrame.error"), lines, (ActionListener)null, com.garsazo.calendar.common.IconLoader.loadIcon("images/info32.png"))).setVisible(true);
            } catch (SQLException sqlError) {
                SQLException sqlErrorCopy = sqlError;
                sqlError.printStackTrace();
            } catch (com.garsazo.calendar.common.DataException dataError) {
                com.garsazo.calendar.common.DataException dataErrorCopy = dataError;
                dataError.printStackTrace();
            }
        } catch (Exception error) {
        }

    }
}
