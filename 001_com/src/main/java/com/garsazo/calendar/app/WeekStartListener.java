/*
 * Keeps RangeDialog.startTimeIndex in step with the start-hour combo box of the week panel, with
 * one write per action event.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Respond to start time ComboBox
 *
 **/

final class WeekStartListener implements ActionListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox weekStartBox;

  // Constructor
  WeekStartListener(RangeDialog dialog, JComboBox weekStartBox)
  {
    this.dialog = dialog;
    this.weekStartBox = weekStartBox;
  }

  // Selection event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	// The default index was set before this listener was attached, so only later selection changes
  	// arrive here.
  	dialog.startTimeIndex = weekStartBox.getSelectedIndex();
  }

}
