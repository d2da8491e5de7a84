/*
 * Pops up frame.fontSizeMenu 50 pixels below the top-left corner of the pressed component on a
 * primary-button (BUTTON1) press; releases are ignored.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class MenuBarPopupListener
    extends MouseAdapter {

  private MainFrame frame;

  public final void mouseReleased(MouseEvent e) {
  }

  public final void mousePressed(MouseEvent e) {

    if (e.getButton() == 1) {

      frame.fontSizeMenu.show(e.getComponent(), 0, 50);
    }
  }

  public MenuBarPopupListener(MainFrame mainFrameReference) {

    super();

    frame = mainFrameReference;
  }
}
