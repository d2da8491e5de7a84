/*
 * Keeps RangeDialog.endTimeIndex in step with the end-hour combo box of the week panel, with one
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

final class WeekEndListener implements ActionListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox weekEndBox;

  // Constructor
  WeekEndListener(RangeDialog dialog, JComboBox weekEndBox)
  {
    this.dialog = dialog;
    this.weekEndBox = weekEndBox;
  }

  // Selection event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	// The index equals the hour of day, 0 to 23. Confirm compares it with startTimeIndex only for
  	// the day layout.
  	dialog.endTimeIndex = weekEndBox.getSelectedIndex();
  }

}
