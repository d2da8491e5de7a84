/*
 * Answers the desktop About request by building an about dialog from the stored frame and messages
 * plus a 32-pixel icon from the images folder, then showing it.
 */
package com.garsazo.calendar.common;

import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import com.garsazo.calendar.app.AboutDialog;

final class AboutRequestHandler
  implements AboutHandler
{
  private final JFrame frame;
  private final Messages messages;
  
  AboutRequestHandler(JFrame frame, Messages messages)
  {
    this.frame = frame;
    this.messages = messages;
  }
  
  public final void handleAbout(AboutEvent e)
  {
    Messages settings = messages;
    // The icon is loaded again on every About request.
    ImageIcon icon = IconLoader.loadIcon("images/icon_32x32.png");
    AboutDialog dlg = new AboutDialog(frame, settings, icon);
    dlg.setVisible(true);
  }
}
