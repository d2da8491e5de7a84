/*
 * Forwards a Save button press to saveSettings, which persists the week-start choice and closes
 * the dialog only on success.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener
    implements ActionListener {

  private CalendarSettingsDialog dialog;

  SaveListener(CalendarSettingsDialog aDialog) {

    dialog = aDialog;
  }

  public final void actionPerformed(ActionEvent e) {

    dialog.saveSettings();
  }
}
