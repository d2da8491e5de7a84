/*
 * Cancel-button handler for MainPasswordDialog that clears the authenticated flag, then disposes
 * the dialog, so callers reading isAuthenticated afterwards get false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelMainPasswordListener
  implements ActionListener
{
  private MainPasswordDialog dialog;
  
  CancelMainPasswordListener(MainPasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.authenticated = false;
    this.dialog.dispose();
  }
}
