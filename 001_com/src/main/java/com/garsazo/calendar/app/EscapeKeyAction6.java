/*
 * Action bound to the Escape key in the reinstall dialog's root pane; it disposes that dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction6 extends AbstractAction {

  private ReinstallDialog dialog;

  EscapeKeyAction6(ReinstallDialog dlg) {
    dialog = dlg;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }

}
