/*
 * Makes a label act like a web link. A click passes the site address to the app helper's openUrl.
 * The cursor changes to predefined type 12 while the pointer is over the label and to type 0 when
 * it leaves.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class WebsiteLinkListener
  implements MouseListener
{
  WebsiteLinkListener(ContactDialog paramContactDialog) {}
  
  public final void mouseClicked(MouseEvent mouseEvent)
  {
    AppHelpers.openUrl("https://www.vendor.example");
  }
  
  /**
   * Press and release are ignored, so the link reacts only to a completed click.
   */
  public final void mousePressed(MouseEvent mouseEvent) {}
  
  public final void mouseReleased(MouseEvent mouseEvent) {}
  
  public final void mouseEntered(MouseEvent mouseEvent)
  {
    mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(12));
  }
  
  public final void mouseExited(MouseEvent mouseEvent)
  {
    mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(0));
  }
}
