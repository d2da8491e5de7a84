/*
 * Handles the picker's Insert button by marking the dialog confirmed and then closing it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
  private IconPickerDialog dialog;

  ConfirmListener(IconPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.confirm();
    // This check passes once confirm() has set the flag.
    if (dialog.confirmed) {
      dialog.dispose();
    }
  }
}
