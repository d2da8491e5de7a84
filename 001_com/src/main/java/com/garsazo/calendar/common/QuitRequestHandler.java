/*
 * Answers a desktop quit request by asking the main window whether it may close, performing the
 * quit only when tryQuit returns true and cancelling it otherwise.
 */
package com.garsazo.calendar.common;

import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

import javax.swing.JFrame;

import com.garsazo.calendar.app.MainFrame;

final class QuitRequestHandler
  implements QuitHandler
{
  private final JFrame frame;
  
  QuitRequestHandler(JFrame frame)
  {
    this.frame = frame;
  }
  
  public final void handleQuitRequestWith(QuitEvent e, QuitResponse response)
  {
    boolean canQuit = true;
    MainFrame window = null;
    // The frame passed in must be a MainFrame, or this cast throws.
    window = (MainFrame)frame;
    canQuit = window.tryQuit();
    if (canQuit)
    {
      response.performQuit();
    }
    else {
      response.cancelQuit();
    }
  }
}
