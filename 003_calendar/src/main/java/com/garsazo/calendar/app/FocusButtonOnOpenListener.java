/*
 * Gives keyboard focus to a chosen button when its window opens, so key input reaches that button
 * straight away.
 */
package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusButtonOnOpenListener extends WindowAdapter
{
  private final JButton button;

  FocusButtonOnOpenListener(ContactDialog paramContactDialog, JButton paramJButton)
  {
    button = paramJButton;
  }

  public final void windowOpened(WindowEvent windowEvent)
  {
    button.requestFocus();
  }
}
