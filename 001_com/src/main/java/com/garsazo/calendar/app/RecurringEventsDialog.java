/*
 * Modal dialog for managing recurring events. The constructor keeps the calendar frame, the
 * messages and the event list, and binds Escape to a close action. buildUI then builds a
 * RecurringEventsPanel over the same list and places its header at the top and its list in the
 * center. It adds a close button at the bottom, fits the packed size to the screen and shows the
 * dialog. The event list is shared by reference, so removals made through the panel also change
 * the caller's list.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

public final class RecurringEventsDialog
  extends JDialog
{
  private CalendarFrame parentWindow;
  Messages messages;
  private ActionListener closeListener;
  ArrayList recurringEvents;
  
  public RecurringEventsDialog(CalendarFrame parentWindow, Messages messages, ArrayList events)
  {
    // The owner is a new, hidden frame; parentWindow is used only for positioning and is passed on
    // to the panel.
    super(new JFrame(), "", true);
    this.closeListener = new CloseListener(this);
    this.parentWindow = parentWindow;
    this.messages = messages;
    this.recurringEvents = events;
    
    JRootPane rootPane = getRootPane();
    InputMap imap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap amap = rootPane.getActionMap();
    CloseEscapeAction escapeAction = new CloseEscapeAction(this);
    amap.put("escape", escapeAction);
  }
  
  public final void buildUI()
  {
    try
    {
      Connection conn = AppUtils.openConnection();
      setIconImages(PlatformUtil.getIconImages());
      setTitle(this.messages.getString("recurringFrame.recurringEvents"));
      RecurringEventsPanel panel = new RecurringEventsPanel(this, this.parentWindow, this.recurringEvents);
      getContentPane().add(panel.createHeaderPanel(), "North");
      getContentPane().add(panel.createEventList(), "Center");
      Container contentPane = getContentPane();
      JPanel buttonPanel = new JPanel();
      JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
      JButton closeButton = new JButton(this.messages.getString("button.close"));
      closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
      closeButton.addActionListener(this.closeListener);
      buttonGrid.add(closeButton);
      buttonPanel.add(buttonGrid);
      contentPane.add(buttonPanel, "South");
      pack();
      
      // Keep the dialog within the screen
      int width = getWidth() + 20;
      int height = getHeight();
      if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
        width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }
      if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
        height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }
      setBounds(0, 0, width, height);
      
      setResizable(true);
      setLocation(this.parentWindow.getToolkit().getScreenSize().width / 2 - this.parentWindow.getWidth() / 2, this.parentWindow.getToolkit().getScreenSize().height / 2 - this.parentWindow.getHeight() / 2);
      
      // This last call decides the position, replacing the screen-centered estimate set above.
      setLocationRelativeTo(this.parentWindow);
      setVisible(true);
      // Runs only after the modal dialog is closed, because setVisible(true) blocks until then.
      conn.close();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }
}
