/*
 * OK-button handler that hands control to MainPasswordDialog.verifyPassword, which decides whether
 * the dialog closes as authenticated or stays open.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener
  implements ActionListener
{
  private MainPasswordDialog dialog;
  
  OkListener(MainPasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.verifyPassword();
  }
}
