/*
 * Handles the Browse button of the PDF viewer settings dialog by letting the user pick an
 * executable and writing its absolute path into the dialog's pdfPathField. On Mac it opens a
 * native AWT FileDialog filtered by ExeFilenameFilter. Elsewhere it opens a Swing JFileChooser
 * limited to files with an exe extension. Both branches start from the path already in the field,
 * if there is one, and leave the field unchanged when the user cancels. An
 * ArrayIndexOutOfBoundsException while browsing stores USE_CROSSED_THEME as true in the calendar
 * database and shows a conflict message. Any other exception ends the handler without a message.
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

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.CalendarFileFilter;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;

/**
 * Browse button listener.
 */
final class BrowseListener2 implements ActionListener {

  /**
   * A {@link PdfViewerDialog} reference.
   */
  private PdfViewerDialog dialog;

  /**
   * BrowseListener Constructor.
   * 
   * @param dialogReference
   *          the dialog reference
   */
  BrowseListener2(final PdfViewerDialog dialogReference) {
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    try {
      if (AppUtils.isMac()) {
        final FileDialog chooser = new FileDialog(this.dialog, this.dialog.bundle
            .getString("viewerFrame.viewerSettings"), FileDialog.LOAD);
        chooser.setFilenameFilter(new ExeFilenameFilter(this));
        if (dialog.pdfPathField.getText().length() > 0) {
          // Preselects the current path so the native dialog opens at the file already chosen.
          chooser.setFile(new File(dialog.pdfPathField.getText()).getAbsolutePath());
        }
        // FileDialog is modal, so this blocks until the user picks a file or cancels; getFile() is
        // null after a cancel.
        chooser.setVisible(true);
        if (chooser.getFile() != null) {
          // FileDialog returns the directory and the file name separately, and joining them gives
          // the full path.
          final File selectedFile = new File(chooser.getDirectory(), chooser.getFile());
          this.dialog.pdfPathField.setText(selectedFile.getAbsolutePath());
        }
      } else {
        final JFileChooser chooser = new JFileChooser();

        // show Only *.exe files
        final ArrayList<String> filters = new ArrayList<String>();
        filters.add("exe");
        chooser.setFileFilter(new CalendarFileFilter(filters, "*.exe"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (dialog.pdfPathField.getText().length() > 0) {
          chooser.setSelectedFile(new File(dialog.pdfPathField.getText()));
        }
        final int returnVal = chooser.showOpenDialog(this.dialog.owner);
        // Any result other than approve, such as cancel or an error, returns before the field is
        // touched.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
          return;
        }

        this.dialog.pdfPathField.setText(chooser.getSelectedFile().getAbsolutePath());
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      try {
        // The record is saved and the connection closed before the message dialog opens, so the
        // connection is not held while the message is on screen.
        Connection lnx = CalendarFileLoader.openCalendarDatabase();
        LicenseRecord lice = new LicenseRecord();

        lice.setName("USE_CROSSED_THEME");
        lice.setValue("true");
        lice.save(lnx);
        lnx.close();

        String mesg[] = new String[1];
        mesg[0] = this.dialog.bundle.getString("themeFrame.conflict");
        final MessageDialog d = new MessageDialog(this.dialog.owner, this.dialog.bundle, this.dialog.bundle
            .getString("themeFrame.error"), (this.dialog.bundle
            .getString("themeFrame.error")), mesg, null, IconLoader.loadIcon("images/info32.png"));
        d.setVisible(true);
      } catch (SQLException e1) {
        e1.printStackTrace();
      } catch (DatabaseException e1) {
        e1.printStackTrace();
      }
    } catch (Exception e) {
      return;
    }
  }
}
