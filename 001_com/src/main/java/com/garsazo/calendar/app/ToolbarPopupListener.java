/*
 * Shows frame.newCalendarMenu 50 pixels below the top-left corner of the pressed component when
 * the primary mouse button (BUTTON1) is pressed; releases do nothing.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class ToolbarPopupListener
    extends MouseAdapter {

  private MainFrame frame;

  public final void mouseReleased(MouseEvent e) {
  }

  public final void mousePressed(MouseEvent e) {

    if (e.getButton() == 1) {

      frame.newCalendarMenu.show(e.getComponent(), 0, 50);
    }
  }

  public ToolbarPopupListener(MainFrame mainFrameReference) {

    super();

    frame = mainFrameReference;
  }
}
