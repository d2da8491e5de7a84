/*
 * Keeps RangeDialog.startTimeIndex in step with the start-hour combo box of the day panel, with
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

final class DayStartListener implements ActionListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox dayStartBox;

  // Constructor
  DayStartListener(RangeDialog dialog, JComboBox dayStartBox)
  {
    this.dialog = dialog;
    this.dayStartBox = dayStartBox;
  }

  // Selection event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	// The box is preset before this listener is attached, so its initial selection never passes
  	// through here.
  	dialog.startTimeIndex = dayStartBox.getSelectedIndex();
  }

}
