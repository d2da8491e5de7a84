/*
 * Sets startsOnSunday to true on the dialog when the Sunday radio button fires. Nothing is stored
 * until the Save button calls saveSettings.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SundayListener
    implements ActionListener {

  private CalendarSettingsDialog dialog;

  SundayListener(CalendarSettingsDialog aCalendarSettingsDialog) {

    dialog = aCalendarSettingsDialog;
  }

  public final void actionPerformed(ActionEvent e) {

    dialog.startsOnSunday = true;
  }
}
