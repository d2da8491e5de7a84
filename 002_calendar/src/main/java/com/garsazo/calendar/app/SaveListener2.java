/*
 * Handles Save in the PDF viewer dialog. It stores the trimmed text of the path field as the
 * PDF_VIEWER record, commits, closes the connection, copies the value into MainFrame.installPath
 * and disposes the dialog. A failure prints the stack trace and leaves the dialog open.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;

/**
 * Save listener for PDFViewer Setting Dialog.
 */
final class SaveListener2 implements ActionListener {

  /**
   * {@link PdfViewerDialog} reference.
   */
  private PdfViewerDialog dialog;

  /**
   * Constructor SaveListener.
   * 
   * @param dialogReference
   *          a dialog reference
   */
  SaveListener2(final PdfViewerDialog dialogReference) {
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    try {
      final Connection lnx = CalendarFileLoader.openCalendarDatabase();
      final LicenseRecord record = new LicenseRecord();
      record.setName("PDF_VIEWER");
      // Trimming means a path typed with leading or trailing spaces is stored without them.
      record.setValue(this.dialog.pdfPathField.getText().trim());
      record.save(lnx);
      lnx.commit();
      lnx.close();
      // The in-memory path is taken from the record, so it matches the value that was stored.
      MainFrame.installPath = record.getValue();
      this.dialog.saved = true;
      this.dialog.dispose();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.dialog.saved = true;
  }

}
