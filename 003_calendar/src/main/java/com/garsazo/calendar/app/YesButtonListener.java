/*
 * Yes button handler: it disposes the recurring delete dialog and sets confirmed to true, so
 * getConfirmed returns true once display() has returned.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YesButtonListener implements ActionListener
{
  private RecurringDeleteDialog owner;

  YesButtonListener(RecurringDeleteDialog paramRecurringDeleteDialog)
  {
    owner = paramRecurringDeleteDialog;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.dispose();
    owner.confirmed = true;
  }
}
