package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel Button listener Class def.
 */
final class DialogCancelListener implements ActionListener {

  /**
   * {@link CalendarWindow} reference.
   */
  private CalendarWindow dialog;

  /**
   * Constructor.
   * 
   * @param dialogReference
   *          a Calendar Window reference
   */
  DialogCancelListener(final CalendarWindow dialogReference) {
    this.dialog = dialogReference;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    this.dialog.setChanged(false);
    this.dialog.dispose();
  }

}
