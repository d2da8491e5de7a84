/*
 * Y-key counterpart of the Yes button: it disposes the recurring delete dialog and sets confirmed
 * to true.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class YesKeyAction extends AbstractAction
{
  private RecurringDeleteDialog owner;

  YesKeyAction(RecurringDeleteDialog paramRecurringDeleteDialog)
  {
    owner = paramRecurringDeleteDialog;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.dispose();
    owner.confirmed = true;
  }
}
