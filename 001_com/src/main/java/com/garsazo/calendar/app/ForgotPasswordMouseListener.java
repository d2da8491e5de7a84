/*
 * Lets a component act as a link. Clicking it opens a forgot-password dialog owned by the main
 * password dialog and using its messages, and hovering over it switches to the hand cursor.
 */
package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ForgotPasswordMouseListener
  implements MouseListener
{
  private MainPasswordDialog dialog;
  
  ForgotPasswordMouseListener(MainPasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void mouseClicked(MouseEvent e)
  {
    // A new dialog is built on each click.
    ForgotPasswordDialog forgotDialog = new ForgotPasswordDialog(this.dialog, this.dialog.messages);
    forgotDialog.display();
  }
  
  public final void mousePressed(MouseEvent e) {}
  
  public final void mouseReleased(MouseEvent e) {}
  
  public final void mouseEntered(MouseEvent e)
  {
    Component c = e.getComponent();
    c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  
  public final void mouseExited(MouseEvent e) {}
}
