/*
 * Keeps RangeDialog.endTimeIndex in step with the end-hour combo box of the day panel, with one
 * write per action event.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Respond to end time ComboBox
 *
 **/

final class DayEndListener implements ActionListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox dayEndBox;

  // Constructor
  DayEndListener(RangeDialog dialog, JComboBox dayEndBox)
  {
    this.dialog = dialog;
    this.dayEndBox = dayEndBox;
  }

  // Selection event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	// The index equals the hour of day, 0 to 23, and is -1 when the box has no selection.
  	dialog.endTimeIndex = dayEndBox.getSelectedIndex();
  }

}
