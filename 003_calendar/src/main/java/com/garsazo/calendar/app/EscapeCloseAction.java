/*
 * Escape-key action that closes the contact dialog by disposing it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction extends AbstractAction
{
  private ContactDialog owner;
  
  EscapeCloseAction(ContactDialog paramContactDialog)
  {
    owner = paramContactDialog;
  }
  
  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.dispose();
  }
}
