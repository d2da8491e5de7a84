/*
 * Disposes the trial version dialog when its Close button is pressed, changing no other state.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener2 implements ActionListener {
  private TrialVersionDialog dialog;

  CloseDialogListener2(TrialVersionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
