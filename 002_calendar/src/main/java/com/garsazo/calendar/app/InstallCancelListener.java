/*
 * Cancel-button handler for the install-font dialog: it closes the dialog and clears the confirmed
 * flag, so InstallFontListener installs nothing.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InstallCancelListener implements ActionListener {
  private InstallFontDialog dialog;

  InstallCancelListener(InstallFontDialog dialog) {
    this.dialog=dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();

    dialog.confirmed = false;
  }

}
