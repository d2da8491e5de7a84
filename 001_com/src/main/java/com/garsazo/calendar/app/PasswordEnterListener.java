/*
 * Passes every action event it receives to verifyPassword on the main password dialog given to its
 * constructor.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordEnterListener
  implements ActionListener
{
  private MainPasswordDialog dialog;
  
  PasswordEnterListener(MainPasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.verifyPassword();
  }
}
