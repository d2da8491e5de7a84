package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel listener for PDFViewer Setting Dialog.
 */
final class CancelListener3 implements ActionListener {

  /**
   * {@link PdfViewerDialog} reference.
   */
  private PdfViewerDialog dialog;

  /**
   * CancelListener Constructor.
   * 
   * @param dialogReference
   *          reference
   */
  CancelListener3(final PdfViewerDialog dialogReference) {
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    this.dialog.dispose();
    this.dialog.saved = false;
  }
}
