/*
 * Save button handler for the language dialog; it hands the write to saveLanguage, then marks the
 * dialog as saved.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveLanguageListener implements ActionListener {
  private LanguageDialog dialog;

  SaveLanguageListener(LanguageDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.dialog.saveLanguage();
    this.dialog.saved = true;
  }
}
