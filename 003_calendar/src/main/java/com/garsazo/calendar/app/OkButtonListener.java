/*
 * Closes the contact dialog by disposing it. The OK button and the Enter key binding both use it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener
{
  private ContactDialog owner;

  OkButtonListener(ContactDialog paramContactDialog)
  {
    owner = paramContactDialog;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.dispose();
  }
}
