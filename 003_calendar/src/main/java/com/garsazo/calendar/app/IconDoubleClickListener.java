/*
 * Treats a double click on an icon button as confirming the picker, and closes it at once.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IconDoubleClickListener extends MouseAdapter {
  private IconPickerDialog dialog;

  IconDoubleClickListener(IconPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // A single click only toggles the button and records the selection.
    if (e.getClickCount() == 2) {
      dialog.confirmed = true;
      dialog.dispose();
    }
  }
}
