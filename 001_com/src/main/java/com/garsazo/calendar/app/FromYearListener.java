/*
 * Parses the chosen entry of the from-year combo box into RangeDialog.fromYear whenever the box's
 * selection changes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Respond to from year ComboBox
 *
 **/

final class FromYearListener implements ItemListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox fromYearBox;

  // Constructor
  FromYearListener(RangeDialog dialog, JComboBox fromYearBox)
  {
    this.dialog = dialog;
    this.fromYearBox = fromYearBox;
  }

  // Selection change handler.
  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    // Entries are decimal strings built by buildContent, so the cast and parseInt turn them back
    // into the year number.
    this.dialog.fromYear = Integer.parseInt( (String) this.fromYearBox.getSelectedItem() );
  }

}
