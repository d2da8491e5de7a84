/*
 * Button listener that closes the reinstall dialog it was built with; the dialog attaches it to
 * its close button.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener implements ActionListener {

  private ReinstallDialog dialog;

  DisposeActionListener(ReinstallDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    dialog.dispose();
  }

}
