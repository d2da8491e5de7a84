package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape Action for PDFViewer Settings Dialog.
 */
final class EscapeAction5 extends AbstractAction {

  /**
   * {@link PdfViewerDialog} reference.
   */
  private PdfViewerDialog dialog;

  /**
   * Constructor EscapeAction.
   * 
   * @param dialogReference
   *          the dialog reference
   */
  EscapeAction5(final PdfViewerDialog dialogReference) {
    super();
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    this.dialog.dispose();
    this.dialog.saved = false;
  }
}
