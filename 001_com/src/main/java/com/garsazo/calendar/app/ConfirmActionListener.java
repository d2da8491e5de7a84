/*
 * Button listener for the backup dialog. It asks the dialog to confirm its path, then closes the
 * dialog only if the confirmed flag is set, leaving it open otherwise.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmActionListener implements ActionListener {

  private BackupDialog dialog;

  ConfirmActionListener(BackupDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    dialog.confirmPath();
    if(dialog.confirmed) {
      dialog.dispose();
    }
  }

}
