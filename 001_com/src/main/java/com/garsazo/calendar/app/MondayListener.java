/*
 * Sets the settings dialog's startsOnSunday to false when the Monday radio button fires. The value
 * is only persisted when Save runs saveSettings.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MondayListener implements ActionListener
{
  private CalendarSettingsDialog dialog;

  MondayListener(CalendarSettingsDialog aCalendarSettingsDialog)
  {
    dialog = aCalendarSettingsDialog;
  }

  public final void actionPerformed(ActionEvent e) {

    dialog.startsOnSunday = false;
  }
}
