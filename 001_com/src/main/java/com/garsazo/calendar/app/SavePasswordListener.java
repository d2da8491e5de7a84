/*
 * Save handler for PasswordDialog that runs its savePassword and then marks the dialog confirmed,
 * in that order, on every click.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePasswordListener
  implements ActionListener
{
  private PasswordDialog dialog;
  
  SavePasswordListener(PasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.savePassword();
    this.dialog.confirmed = true;
  }
}
