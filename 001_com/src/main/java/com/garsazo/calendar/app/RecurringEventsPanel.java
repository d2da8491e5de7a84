/*
 * Panel that shows a recurring-events dialog's rules in a single-selection list, with a remove
 * button above it. The dialog constructs the panel, then calls createHeaderPanel and
 * createEventList and places what they return. The list shows a Vector copy of the shared events
 * list, so changes to events appear only after refreshList copies it again. The remove button's
 * listener reads selectedEvent and calls refreshList after removing the rule.
 */
package com.garsazo.calendar.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.garsazo.calendar.common.CellWrapper;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.data.RecurringRule;

final class RecurringEventsPanel
  extends JPanel
{
  CalendarFrame parentWindow;
  /**
   * If this is null, or the rule's toString is empty, the remove button does nothing.
   */
  RecurringRule selectedEvent;
  ArrayList events;
  private Vector listData = new Vector();
  final JList eventList = new JList();
  JButton writeButton = new JButton();
  RecurringEventsDialog dialog;
  
  final JPanel createHeaderPanel()
  {
    JPanel topPanel = new JPanel();
    BoxLayout boxLayout = new BoxLayout(topPanel, BoxLayout.PAGE_AXIS);
    topPanel.setLayout(boxLayout);
    topPanel.add(AppUtils.createMessagePanel(this.dialog.messages, "recurringFrame.manageRecurring"));
    
    JPanel panel = new JPanel(new GridLayout(1, 2));
    
    JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    JButton removeButton = new JButton(IconLoader.loadIcon("images/less24.png"));
    removeButton.setToolTipText(this.dialog.messages.getString("tip.removeRecurring"));
    removeButton.setSize(20, 20);
    removeButton.setMargin(new Insets(0, 0, 0, 0));
    removeButton.addActionListener(new RemoveRecurringListener(this));
    rightPanel.add(removeButton);
    panel.add(rightPanel);
    topPanel.add(panel);
    return topPanel;
  }
  
  final CellWrapper createEventList()
  {
    // Rebuilds the Vector from events, so calling this again replaces any earlier copy.
    this.listData = new Vector();
    this.listData.addAll(this.events);
    DataTipManager.get().register(this.eventList);
    this.eventList.setListData(this.listData);
    // Cells are fixed at 300 pixels wide inside a wrapper whose preferred size is 350 by 400.
    this.eventList.setFixedCellWidth(300);
    this.eventList.setBackground(Color.WHITE);
    this.eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.eventList.addListSelectionListener(new EventSelectionListener(this));
    this.eventList.addMouseListener(new DoubleClickListener(this));
    CellWrapper wrapper = new CellWrapper(this.eventList);
    wrapper.setPreferredSize(new Dimension(350, 400));
    return wrapper;
  }
  
  final void refreshList()
  {
    // Clears and refills the same Vector, then passes it to setListData again so the list shows
    // the new contents.
    this.listData.clear();
    this.listData.addAll(this.events);
    this.eventList.setListData(this.listData);
    repaint();
  }
  
  /**
   * Only stores references. createHeaderPanel reads dialog.messages, so dialog must not be null.
   */
  RecurringEventsPanel(RecurringEventsDialog dialog, CalendarFrame parent, ArrayList arList)
  {
    this.dialog = dialog;
    this.listData = new Vector();
    this.parentWindow = parent;
    this.events = arList;
    this.writeButton = new JButton(IconLoader.loadIcon("images/writeDocument24.png"));
  }
}
