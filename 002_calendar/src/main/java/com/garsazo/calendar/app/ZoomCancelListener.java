package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel Button listener for Zoom Dialog.
 */
final class ZoomCancelListener implements ActionListener {

  /**
   * {@link ZoomDialog} reference.
   */
  private ZoomDialog dialog;

  /**
   * ZoomCancelListener Constructor.
   * 
   * @param dialogReference
   *          the dialogReference
   */
  ZoomCancelListener(final ZoomDialog dialogReference) {
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    this.dialog.dispose();
    this.dialog.changed = false;
  }
}
