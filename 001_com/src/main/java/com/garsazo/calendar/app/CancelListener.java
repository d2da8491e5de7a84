/*
 * Closes the settings dialog without saving when Cancel is pressed, leaving MainFrame.registered
 * and the stored value unchanged.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener
    implements ActionListener {

  private CalendarSettingsDialog dialog;

  CancelListener(CalendarSettingsDialog aDialog) {

    dialog = aDialog;
  }

  public final void actionPerformed(ActionEvent e) {

    dialog.dispose();
  }
}
