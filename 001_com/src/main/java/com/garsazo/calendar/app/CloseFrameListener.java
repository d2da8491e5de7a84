/*
 * Action listener that, on each action, asks the menu builder's frame to close that frame's
 * current calendar frame.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseFrameListener
    implements ActionListener {

  private MenuBarBuilder menuBuilder;

  CloseFrameListener(MenuBarBuilder aMenuBuilder) {

    menuBuilder = aMenuBuilder;
  }

  public final void actionPerformed(ActionEvent e) {

    menuBuilder.frame.closeFrame(menuBuilder.frame.currentFrame);
  }
}
