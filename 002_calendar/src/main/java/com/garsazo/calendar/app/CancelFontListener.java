/*
 * Cancel-button handler for the font settings dialog: it closes the dialog and clears its saved
 * flag, so isSaved reports false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelFontListener implements ActionListener {
  private FontSettingsDialog dialog;
  CancelFontListener(FontSettingsDialog dialog) {
    this.dialog=dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();

    dialog.saved = false;
  }

}
