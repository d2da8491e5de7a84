/*
 * Builds a fixed, borderless toolbar: build stores the messages, lets the addButtons hook that
 * subclasses override fill the bar, then sets its look and size.
 */
package com.garsazo.calendar.common;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.app.MainFrame;

public class ToolbarButtons
{
  protected JToolBar toolBar = new JToolBar();
  protected Messages messages;
  
  public final JToolBar build(Messages context, ActionListener listener)
  {
    this.messages = context;
    addButtons(context, listener);
    toolBar.setFloatable(false);
    toolBar.setBorder(new EmptyBorder(5, 0, 3, 0));
    toolBar.setBorderPainted(false);
    if (MainFrame.windowOffsetY > 0) {
      // The size scales 400x55 by windowOffsetY as a percentage; for example, 150 gives 600x82
      // after integer division.
      toolBar.setPreferredSize(new Dimension(MainFrame.windowOffsetY * 400 / 100, MainFrame.windowOffsetY * 55 / 100));
    } else {
      toolBar.setPreferredSize(new Dimension(400, 55));
    }
    return toolBar;
  }
  
  protected void addButtons(Messages context, ActionListener listener) {}
  
  public static ToolbarButton createButton(ImageIcon icon, String text, String tooltip, ActionListener listener)
  {
    ToolbarButton self = new ToolbarButton(text, tooltip, listener, icon);
    // Places the label below the icon and centres it horizontally.
    self.setVerticalTextPosition(3);
    self.setHorizontalTextPosition(0);
    return self;
  }
}
