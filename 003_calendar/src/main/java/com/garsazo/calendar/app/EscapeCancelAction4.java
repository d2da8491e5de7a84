/*
 * Bound to Escape in the icon picker; closes it just as Cancel does, leaving it unconfirmed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCancelAction4 extends AbstractAction {
  private IconPickerDialog dialog;

  EscapeCancelAction4(IconPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.confirmed = false;
    dialog.dispose();
  }
}
