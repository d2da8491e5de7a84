/*
 * A toolbar button that shows an icon, or its action command as text when the icon is null. It
 * listens to its own mouse events to change its border: raised on hover, lowered while pressed,
 * and empty after release or exit. getBorder returns the tracked border, so painting follows that
 * state.
 */
package com.garsazo.calendar.support;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

public final class ToolBarButton
  extends JButton
  implements MouseListener
{
  private Border raisedBorder = new SoftBevelBorder(0);
  private Border pressedBorder = new SoftBevelBorder(1);
  private Border normalBorder = new EmptyBorder(3, 5, 3, 5);
  private Border currentBorder = normalBorder;
  /**
   * These fixed 4-pixel insets are returned no matter which border is showing.
   */
  private Insets insets = new Insets(4, 4, 4, 4);
  
  public ToolBarButton(String actionCommand, String toolTip, ActionListener action, ImageIcon icon)
  {
    // Because getBorder is overridden, this border is not the one the button reports.
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    
    setEnabled(true);
    if (AppUtils.isMac())
    {
      Font currentFont = getFont();
      // On macOS the font is made plain (style 0) and two points smaller.
      Font scaledFont = new Font(currentFont.getFontName(), 0, currentFont.getSize() - 2);
      
      setFont(scaledFont);
    }
    setActionCommand(actionCommand);
    setToolTipText(toolTip);
    addActionListener(action);
    if (icon != null) {
      setIcon(icon);
    } else {
      setText(actionCommand);
    }
    setFocusPainted(false);
    
    addMouseListener(this);
  }
  
  public final float getAlignmentY()
  {
    // Centers the button vertically in layouts that align components on the Y axis.
    return 0.5F;
  }
  
  public final Border getBorder()
  {
    return currentBorder;
  }
  
  public final Insets getInsets()
  {
    return insets;
  }
  
  public final void mousePressed(MouseEvent e)
  {
    currentBorder = pressedBorder;
    setBorder(pressedBorder);
  }
  
  public final void mouseReleased(MouseEvent e)
  {
    // Release goes back to the empty border even while the pointer is still over the button.
    currentBorder = normalBorder;
    setBorder(normalBorder);
  }
  
  public final void mouseClicked(MouseEvent e) {}
  
  public final void mouseEntered(MouseEvent e)
  {
    currentBorder = raisedBorder;
    setBorder(raisedBorder);
  }
  
  public final void mouseExited(MouseEvent e)
  {
    currentBorder = normalBorder;
    setBorder(normalBorder);
  }
}
