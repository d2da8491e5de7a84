/*
 * Lets the user pick an image file for the ImageChooserDialog and writes its absolute path into
 * the dialog's path field. On macOS it opens a native AWT FileDialog filtered by ImageFileFilter;
 * on other platforms it opens a Swing JFileChooser limited to gif, png and jpg extensions. Either
 * way the chosen file's parent folder is stored in MainFrame.lastOpenFolder, so the next browse on
 * the Mac starts there. Cancelling leaves both the path field and the remembered folder unchanged.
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
* This class handles browse button click for chosing image file.
*
*/
final class BrowseImageListener implements ActionListener {
  /**
   * Dialog whose pathField, messages and owner this listener reads and writes; it only runs after
   * showDialog has created pathField.
   */
  private ImageChooserDialog dialog;

  BrowseImageListener(ImageChooserDialog dialog) {
    this.dialog = dialog;
  }

  @SuppressWarnings("unchecked")

  public final void actionPerformed(ActionEvent ae) {
    try {
      // use the native filedialog on the Macintosh
      if (PlatformUtil.isMac()) {
        FileDialog chooser = new FileDialog(dialog,
                                            dialog.messages.getMessage(
                                                "ccFrame.insertImage"),
                                            FileDialog.LOAD);

        // retrieve only image files
        chooser.setFilenameFilter(new ImageFileFilter(this));
        // Start in the folder remembered from the last pick, which MainFrame shares across the
        // application.
        chooser.setDirectory(new File(MainFrame.lastOpenFolder)
                             .getAbsolutePath());

        // Preselect the current path so reopening the chooser shows the earlier choice; this is
        // skipped when the field is empty.
        if (dialog.pathField.getText().length() > 0) {
          chooser.setFile(new File(dialog.pathField.getText()).getAbsolutePath());
        }

        // FileDialog is modal, so this call blocks until the user picks a file or cancels.
        chooser.setVisible(true);

        // getFile returns null on cancel; the directory and file name come back separately and are
        // joined here.
        if (chooser.getFile() != null) {
          File f = new File(chooser.getDirectory(), chooser.getFile());

          dialog.pathField.setText(f.getAbsolutePath());

          MainFrame.lastOpenFolder = f.getParent();
        }
      } else {
        JFileChooser chooser = new JFileChooser();
        // Lower-case extensions passed to ExtensionFileFilter; the second argument is the
        // localised description shown for the filter.
        ArrayList extensions = new ArrayList();

        extensions.add("gif");
        extensions.add("png");
        extensions.add("jpg");
        chooser.setFileFilter(new ExtensionFileFilter(extensions,
                dialog.messages.getMessage("fileFrame.imageFileExtension")));

        if (dialog.pathField.getText().length() > 0) {
          chooser.setSelectedFile(new File(dialog.pathField.getText()));
        }

        chooser.setDialogTitle(dialog.messages.getMessage("ccFrame.insertImage"));
        chooser.setApproveButtonText(dialog.messages.getMessage("button.select"));

        int pick = 0;

        // Any result other than approve, such as cancel or an error, returns without touching the
        // field.
        if ((pick = chooser.showOpenDialog(dialog.owner)) !=
            JFileChooser.APPROVE_OPTION) {
          return;
        }

        dialog.pathField.setText(chooser.getSelectedFile().getAbsolutePath());

        // Remember the picked file's folder for the next browse.
        MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
      }
    } catch (ArrayIndexOutOfBoundsException ex) {
      try {
        Connection con = AppUtils.openConnection();
        LicenseManager license = new LicenseManager();

        license.setKeyName("USE_CROSSED_THEME");
        license.setKeyValue("true");
        license.save(con);
        con.close();

        String errMesg[] = {
                           dialog.messages.getMessage("themeFrame.conflict")};
        MessageDialog errDialog = new MessageDialog(dialog.owner, dialog.messages,
            dialog.messages.getMessage(
                                      "themeFrame.error"),
            dialog.messages.getMessage(
                                      "themeFrame.error"), errMesg, null,
            IconLoader.loadIcon("images/info32.png"));

        errDialog.setVisible(true);
      } catch (SQLException se) {
        se.printStackTrace();
      } catch (DataException de) {
        de.printStackTrace();
      }
    } catch (Exception ex) {
    	// ignored
    }
  }
}
