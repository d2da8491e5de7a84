/*
 * Records "GB" as the chosen language when the Simplified Chinese radio button becomes selected;
 * events where the button is not selected leave the language unchanged.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class SimplifiedChineseListener implements ActionListener {
  private LanguageDialog dialog;
  private final JRadioButton button;

  SimplifiedChineseListener(LanguageDialog dialog, JRadioButton button) {
    this.dialog = dialog;
    this.button = button;
  }

  public final void actionPerformed(ActionEvent ae) {
    if (button.isSelected()) {
      this.dialog.language = "GB";
    }
  }
}
