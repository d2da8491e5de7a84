/*
 * Stores the firing control's action command as the picker dialog's selected icon.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IconSelectListener implements ActionListener {
  private IconPickerDialog dialog;

  IconSelectListener(IconPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Each later event overwrites the previous choice.
    dialog.selectedIcon = e.getActionCommand();
  }
}
