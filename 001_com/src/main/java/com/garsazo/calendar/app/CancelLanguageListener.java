/*
 * Closes the language dialog without saving and marks it unsaved, so LanguageDialog.isSaved
 * returns false afterwards.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Listens to cancel button click.
*
*/
final class CancelLanguageListener implements ActionListener {
  private LanguageDialog dialog;

  CancelLanguageListener(LanguageDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.dialog.dispose();
    this.dialog.saved = false;
  }
}
