/*
 * Lets the user pick a zip backup for the restore dialog. The chosen absolute path is written into
 * the dialog's read-only path field, and its parent folder is kept in MainFrame.lastOpenFolder for
 * the next browse. On Mac the native AWT FileDialog is used with a zip name filter; on other
 * platforms a Swing JFileChooser is filtered to the zip extension. If choosing throws
 * ArrayIndexOutOfBoundsException, a USE_CROSSED_THEME setting is saved to the database and the
 * user is told about the theme conflict.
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

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Holds the RestoreDialog whose package-private pathField, messages and owner it reads and writes.
 */
final class BrowseListener5 implements ActionListener {
    private RestoreDialog dialog;

    BrowseListener5(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
    	try {
            if (PlatformUtil.isMac()) {
                FileDialog fchooser= new FileDialog(this.dialog, this.dialog.messages.getString("ccFrame.restoreFrom"), FileDialog.LOAD);
                
                fchooser.setFilenameFilter(new ZipFileFilter(this));
                
                // Starts in the folder remembered from the last browse, which is a shared static
                // on MainFrame.
                fchooser.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
                
                // Preselects the current choice when the field is not empty, so reopening the
                // browser shows it.
                if (dialog.pathField.getText().length() > 0) {
                	fchooser.setFile(new File(dialog.pathField.getText()).getAbsolutePath());
                }
                fchooser.setVisible(true);
                // getFile is null when the user cancels the native dialog, and then neither the
                // field nor the remembered folder changes.
                if (fchooser.getFile() != null) {
                	File dataFile = new File(fchooser.getDirectory(), fchooser.getFile());
                    this.dialog.pathField.setText(dataFile.getAbsolutePath());
                    MainFrame.lastOpenFolder = dataFile.getParent();
                }
            }
            else {
                // use a Swing file chooser on other platforms
                JFileChooser fchooser = new JFileChooser();
                
                // Extension list handed to ExtensionFileFilter; only zip, matching ZipFileFilter
                // on the Mac path.
                ArrayList exts = new ArrayList();
                exts.add("zip");
                fchooser.setFileFilter(new ExtensionFileFilter(exts, this.dialog.messages.getString("fileFrame.fileExtension")));
                if (dialog.pathField.getText().length() > 0) {
                	fchooser.setSelectedFile(new File(dialog.pathField.getText()));
                }
                
                fchooser.setDialogTitle(this.dialog.messages.getString("ccFrame.restoreFrom"));
                fchooser.setApproveButtonText(this.dialog.messages.getString("button.restore"));
                
                int fchooserCode = fchooser.showOpenDialog(this.dialog);
                
                // Cancel or an error closes without touching the path field or the remembered
                // folder.
                if (fchooserCode != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                this.dialog.pathField.setText(fchooser.getSelectedFile().getAbsolutePath());
                MainFrame.lastOpenFolder = fchooser.getSelectedFile().getParent();
                
            }
    	} catch(ArrayIndexOutOfBoundsException array_ex) {
            //force to use a general java theme due to a conflict with
            //a native theme in the installed system
            Connection conn;
            try {
            // Stores USE_CROSSED_THEME=true through LicenseManager so the choice persists in the
            // database; the connection is closed once saved.
            conn = AppUtils.openConnection();
            LicenseManager lman = new LicenseManager();
            lman.setKeyName("USE_CROSSED_THEME");
            lman.setKeyValue("true");
            lman.save(conn);
            conn.close();
            final String[] message = new String[1];
            message[0] = this.dialog.messages.getString("themeFrame.conflict");
            MessageDialog mdlg = new MessageDialog(
                this.dialog.owner,
                this.dialog.messages,
                this.dialog.messages.getString("themeFrame.error"),
                this.dialog.messages.getString("themeFrame.error"),
                message,
                null,
                IconLoader.loadIcon("images/info32.png"));
            mdlg.setVisible(true);
            } catch (SQLException sql_ex){
                // If saving the flag fails, the failure is only printed and the conflict message
                // is never shown, because the dialog is built after the save.
                sql_ex.printStackTrace();
            } catch (DataException dt_ex){
                dt_ex.printStackTrace();
            }

    	} catch(Exception ex) {
	}
    }
}
