package com.garsazo.calendar.support;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.app.MainFrame;

public class ToolBarBuilder
{
  protected JToolBar toolBar = new JToolBar();
  protected Messages context;
  
  public final JToolBar buildToolBar(Messages context, ActionListener listener)
  {
    this.context = context;
    addButtons(context, listener);
    toolBar.setFloatable(false);
    toolBar.setBorder(new EmptyBorder(5, 0, 3, 0));
    toolBar.setBorderPainted(false);
    if (MainFrame.iconScale > 0) {
      toolBar.setPreferredSize(new Dimension(MainFrame.iconScale * 400 / 100, MainFrame.iconScale * 55 / 100));
    } else {
      toolBar.setPreferredSize(new Dimension(400, 55));
    }
    return toolBar;
  }
  
  protected void addButtons(Messages context, ActionListener listener) {}
  
  public static ToolBarButton createButton(ImageIcon icon, String text, String tooltip, ActionListener listener)
  {
    ToolBarButton self = new ToolBarButton(text, tooltip, listener, icon);
    self.setVerticalTextPosition(3);
    self.setHorizontalTextPosition(0);
    return self;
  }
}
