/*
 * Iconifies frame.currentFrame when the menu bar's minimise button is pressed, then calls
 * deactivateFrame. A PropertyVetoException is ignored, and deactivateFrame still runs after a
 * veto.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

final class MinimizeListener
    implements ActionListener {

  private MenuBarBuilder menuBuilder;

  MinimizeListener(MenuBarBuilder aMenuBuilder) {

    menuBuilder = aMenuBuilder;
  }

  public final void actionPerformed(ActionEvent e) {

    try {

      menuBuilder.frame.currentFrame.setIcon(true);
    }
    catch (PropertyVetoException ex) {
    }

    menuBuilder.frame.deactivateFrame();
  }
}
