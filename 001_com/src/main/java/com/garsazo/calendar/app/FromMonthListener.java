/*
 * Copies the from-month combo box selection into RangeDialog.fromMonth, which confirm later checks
 * against toMonth.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Respond to from month ComboBox
 *
 **/

final class FromMonthListener implements ItemListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox fromMonthBox;

  // Constructor
  FromMonthListener(RangeDialog dialog, JComboBox fromMonthBox)
  {
    this.dialog = dialog;
    this.fromMonthBox = fromMonthBox;
  }

  // Selection change handler.
  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    // Index 0 to 11 matches Calendar's month numbering. The event's state is ignored, so the
    // deselect and select events both store the same index.
    this.dialog.fromMonth = this.fromMonthBox.getSelectedIndex();
  }

}
