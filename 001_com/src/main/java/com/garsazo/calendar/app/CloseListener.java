/*
 * Action listener that closes the given RecurringEventsDialog by disposing it, matching
 * CloseEscapeAction but as a plain ActionListener.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener
  implements ActionListener
{
  private RecurringEventsDialog dialog;
  
  CloseListener(RecurringEventsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
  }
}
