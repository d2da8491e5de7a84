package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OkListener responds to the OK button of the range dialog
 *
 **/

final class OkListener2 implements ActionListener
{
  // RangeDialog
  private RangeDialog dialog;

  // Constructor
  OkListener2(RangeDialog dialog)
  {
    this.dialog = dialog;
  }

  // Click event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Validate the date range; confirm() sets the confirmed flag when valid
    dialog.confirm();
  }

}
