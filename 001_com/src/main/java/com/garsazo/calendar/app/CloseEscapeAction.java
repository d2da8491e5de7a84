/*
 * Swing action that closes the given RecurringEventsDialog by disposing it, with no other state
 * change, wherever it is bound.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseEscapeAction
  extends AbstractAction
{
  private RecurringEventsDialog dialog;
  
  CloseEscapeAction(RecurringEventsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
  }
}
