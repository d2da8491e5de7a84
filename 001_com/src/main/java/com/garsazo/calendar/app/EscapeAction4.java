package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * EscapeAction responds to escape key click event.
 *
 **/

final class EscapeAction4 extends AbstractAction
{
  // Range dialog
  private RangeDialog dialog;

  // Constructor
  EscapeAction4(RangeDialog dialog)
  {
    this.dialog = dialog;
  }

  // Escape key handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	dialog.dispose();
  	dialog.confirmed = false;
  }

}
