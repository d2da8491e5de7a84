/*
 * Bound to Escape in the license details dialog; it simply disposes that dialog with no other
 * effect.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeDismissAction extends AbstractAction {
  private LicenseDetailsDialog dialog;

  EscapeDismissAction(LicenseDetailsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
