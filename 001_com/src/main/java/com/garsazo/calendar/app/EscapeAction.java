/*
 * Disposes the given window when its bound key fires; the settings dialog maps Escape to it, so
 * Escape cancels without saving.
 */
package com.garsazo.calendar.app;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction
    extends AbstractAction {

  private Window dialog;

  EscapeAction(Window calendarSettingsDialog) {

    super();

    dialog = calendarSettingsDialog;
  }

  public final void actionPerformed(ActionEvent e) {

    dialog.dispose();
  }
}
