/*
 * Swing action that dismisses the given PasswordDialog by disposing it and then clearing its
 * confirmed flag, marking the dialog as not accepted.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction3
  extends AbstractAction
{
  private PasswordDialog dialog;
  
  EscapeAction3(PasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
    this.dialog.confirmed = false;
  }
}
