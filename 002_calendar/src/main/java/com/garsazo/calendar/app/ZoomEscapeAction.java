package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape Action for Zoom Dialog.
 */
final class ZoomEscapeAction extends AbstractAction {

  /**
   * {@link ZoomDialog} reference.
   */
  private ZoomDialog dialog;

  /**
   * Constructor.
   * 
   * @param aDialoagReference
   *          dialog reference
   */
  ZoomEscapeAction(final ZoomDialog aDialoagReference) {
    super();
    this.dialog = aDialoagReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    this.dialog.dispose();
    this.dialog.changed = false;
  }
}
