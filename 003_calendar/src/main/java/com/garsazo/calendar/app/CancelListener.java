/*
 * Closes the icon picker as cancelled when its Cancel button fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
  private IconPickerDialog dialog;

  CancelListener(IconPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Cleared before dispose so a caller reading isConfirmed sees a cancel.
    dialog.confirmed = false;
    dialog.dispose();
  }
}
