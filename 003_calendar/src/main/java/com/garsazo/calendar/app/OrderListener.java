/*
 * Closes the trial dialog when its control fires, after recording an end-dialog event.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderListener implements ActionListener {
  private TrialVersionDialog dialog;

  OrderListener(TrialVersionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    LicenseChecker.recordEvent("end-dialog");
    // Releases the dialog's window resources.
    dialog.dispose();
  }
}
