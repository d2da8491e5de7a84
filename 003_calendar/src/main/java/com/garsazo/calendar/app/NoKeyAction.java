/*
 * N-key action for the recurring delete dialog: it disposes the dialog and sets confirmed to
 * false, so getConfirmed reports a refusal.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NoKeyAction extends AbstractAction
{
  private RecurringDeleteDialog owner;

  NoKeyAction(RecurringDeleteDialog paramRecurringDeleteDialog)
  {
    owner = paramRecurringDeleteDialog;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.dispose();
    owner.confirmed = false;
  }
}
