/*
 * Copies the to-month combo box selection into RangeDialog.toMonth, which confirm compares with
 * fromMonth before accepting a month range.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Respond to to month ComboBox
 *
 **/

final class ToMonthListener implements ItemListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox toMonthBox;

  // Constructor
  ToMonthListener(RangeDialog dialog, JComboBox toMonthBox)
  {
    this.dialog = dialog;
    this.toMonthBox = toMonthBox;
  }

  // Selection change handler.
  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    // The index runs 0 to 11 as in Calendar. Because the handler rereads the box, the deselect and
    // select events store the same value.
    this.dialog.toMonth = this.toMonthBox.getSelectedIndex();
  }

}
