/*
 * Copies the font combo's selected name and index into the font settings dialog on each item
 * change, and the save handler later reads them there.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontNameListener implements ItemListener {
  private FontSettingsDialog dialog;
  private final JComboBox fontCombo;

  FontNameListener(FontSettingsDialog dialog,JComboBox fontCombo) {
    this.dialog=dialog;
    this.fontCombo=fontCombo;
  }

  public final void itemStateChanged(ItemEvent e) {
    dialog.fontName = (String)this.fontCombo.getSelectedItem();
    dialog.selectedFontIndex = this.fontCombo.getSelectedIndex();
  }

}
