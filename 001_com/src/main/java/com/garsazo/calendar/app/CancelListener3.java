package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CancelListener responds to the cancel button of the range dialog
 *
 **/

final class CancelListener3 implements ActionListener
{
  // RangeDialog
  private RangeDialog dialog;

  // Constructor
  CancelListener3(RangeDialog dialog)
  {
    this.dialog = dialog;
  }

  // Click event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	dialog.dispose();
  	dialog.confirmed = false;
  }

}
