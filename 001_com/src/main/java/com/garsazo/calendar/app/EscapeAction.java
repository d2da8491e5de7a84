package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction
    extends AbstractAction {

  private CalendarSettingsDialog dialog;

  EscapeAction(CalendarSettingsDialog calendarSettingsDialog) {

    super();

    dialog = calendarSettingsDialog;
  }

  public final void actionPerformed(ActionEvent e) {

    dialog.dispose();
  }
}
