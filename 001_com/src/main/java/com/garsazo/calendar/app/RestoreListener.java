/*
 * Takes frame.currentFrame out of the maximised state, resizes it to 700 by 550 pixels and calls
 * deactivateFrame. If setMaximum is vetoed, the resize and deactivateFrame are both skipped
 * because they follow it inside the same try block.
 */
package com.garsazo.calendar.app;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

final class RestoreListener
    implements ActionListener {

  private MenuBarBuilder menuBuilder;


  RestoreListener(MenuBarBuilder aMenuBuilder) {

    menuBuilder = aMenuBuilder;
  }

  public final void actionPerformed(ActionEvent e) {

    try {

      menuBuilder.frame.currentFrame.setMaximum(false);

      menuBuilder.frame.currentFrame.setSize(new Dimension(700, 550));


      menuBuilder.frame.deactivateFrame();
    }
    catch (PropertyVetoException ex) {
    }
  }
}
