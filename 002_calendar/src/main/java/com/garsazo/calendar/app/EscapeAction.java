/*
 * Escape-key action for the font settings dialog: it marks the dialog unsaved, then closes it, the
 * same result as the Cancel button.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction extends AbstractAction {
  private FontSettingsDialog dialog;

  EscapeAction(FontSettingsDialog dialog) {
    this.dialog=dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.saved = false;
    dialog.dispose();
  }
}
