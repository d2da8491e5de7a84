/*
 * Writes the size chosen in the size combo into the font settings dialog as an int; every combo
 * entry is a numeric string, so parsing succeeds.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeListener implements ItemListener {
  private FontSettingsDialog dialog;
  private final JComboBox sizeCombo;

  FontSizeListener(FontSettingsDialog dialog,JComboBox sizeCombo) {
    this.dialog=dialog;
    this.sizeCombo=sizeCombo;
  }

  public final void itemStateChanged(ItemEvent e) {
    this.dialog.fontSize = Integer.parseInt((String)this.sizeCombo.getSelectedItem());
  }
}
