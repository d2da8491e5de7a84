/*
 * Listener that keeps RecurringEventsPanel.selectedEvent matched to the row chosen in its
 * eventList.
 */
package com.garsazo.calendar.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.calendar.data.RecurringRule;

final class EventSelectionListener
  implements ListSelectionListener
{
  private RecurringEventsPanel panel;
  
  EventSelectionListener(RecurringEventsPanel panel)
  {
    this.panel = panel;
  }
  
  public final void valueChanged(ListSelectionEvent e)
  {
    // Fires on every selection change; with nothing selected getSelectedValue returns null, so
    // selectedEvent is cleared.
    this.panel.selectedEvent = ((RecurringRule)this.panel.eventList.getSelectedValue());
  }
}
