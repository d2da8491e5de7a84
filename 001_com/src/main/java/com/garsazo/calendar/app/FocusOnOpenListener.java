/*
 * Gives keyboard focus to the given button as soon as the window it is attached to first opens, so
 * keyboard input goes to that button at once.
 */
package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

   /**
    * This class request focus whenever the dialog opens.
    *
    */
  final class FocusOnOpenListener extends WindowAdapter {
    private final JButton button;

    FocusOnOpenListener(MessageDialog dialog, JButton button) {
      this.button = button;
    }

    public final void windowOpened(WindowEvent event) {
      button.requestFocus();
    }
  }
