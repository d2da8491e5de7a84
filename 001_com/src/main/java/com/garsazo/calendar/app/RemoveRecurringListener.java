/*
 * Removes the rule selected in the recurring-events panel. Once RecurringDeleteDialog is
 * confirmed, the calendar frame's fillEvents is called with the rule, the dialog's two choices,
 * the rule's start and end at local midnight, and arguments chosen by the rule's repeat code. The
 * rule is then dropped from the shared events list and the panel's list is refreshed. Codes 4 to 7
 * make one call for each of several weekday values; the other codes make a single call.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class RemoveRecurringListener
  implements ActionListener
{
  private RecurringEventsPanel panel;
  
  RemoveRecurringListener(RecurringEventsPanel panel)
  {
    this.panel = panel;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    // No selection, or a rule whose text is empty, leaves everything unchanged.
    if ((this.panel.selectedEvent == null) || (this.panel.selectedEvent.toString().length() <= 0)) {
      return;
    }
    RecurringDeleteDialog dialog = new RecurringDeleteDialog(this.panel.dialog, this.panel.dialog.messages, this.panel.selectedEvent);
    
    dialog.display();
    // A cancelled delete dialog leaves the rule and the list untouched.
    if (dialog.isConfirmed())
    {
      boolean clearStyle = dialog.isClearStyle();
      boolean clearOthers = dialog.isClearOthers();
      
      // Dates are truncated to midnight
      Calendar dateStart = Calendar.getInstance();
      dateStart.setTimeInMillis(this.panel.selectedEvent.getStartDate().getTime());
      dateStart.set(Calendar.HOUR_OF_DAY, 0);
      dateStart.set(Calendar.MINUTE, 0);
      dateStart.set(Calendar.SECOND, 0);
      dateStart.set(Calendar.MILLISECOND, 0);
      
      // For example, an end at 17:45 becomes 00:00 on the same day in the default time zone.
      Calendar dateEnd = Calendar.getInstance();
      dateEnd.setTimeInMillis(this.panel.selectedEvent.getEndDate().getTime());
      dateEnd.set(Calendar.HOUR_OF_DAY, 0);
      dateEnd.set(Calendar.MINUTE, 0);
      dateEnd.set(Calendar.SECOND, 0);
      dateEnd.set(Calendar.MILLISECOND, 0);
      
      // firstDate, not dateStart, is what fillEvents receives as the start; it holds the same
      // midnight value.
      Calendar firstDate = Calendar.getInstance();
      firstDate.setTimeInMillis(this.panel.selectedEvent.getStartDate().getTime());
      firstDate.set(Calendar.HOUR_OF_DAY, 0);
      firstDate.set(Calendar.MINUTE, 0);
      firstDate.set(Calendar.SECOND, 0);
      firstDate.set(Calendar.MILLISECOND, 0);
      // For code 0 the last argument is interval+1, so interval 2 gives 3. Code 1 multiplies that
      // by 7, so interval 1 gives 14.
      if (this.panel.selectedEvent.getRepeat() == 0) {
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 0, false, 5, this.panel.selectedEvent
          .getInterval() + 1);
      } else if (this.panel.selectedEvent.getRepeat() == 1) {
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 0, false, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
      } else if (this.panel.selectedEvent.getRepeat() == 2) {
        // Codes 2 and 3 pass interval+1 without scaling, with 2 and 1 as the argument before it
        // instead of 5.
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 0, false, 2, this.panel.selectedEvent.getInterval() + 1);
        
      } else if (this.panel.selectedEvent.getRepeat() == 3) {
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 0, false, 1, this.panel.selectedEvent.getInterval() + 1);
        
      } else if (this.panel.selectedEvent.getRepeat() == 4)
      {
        // Codes 4 to 7 make one call per listed value, with the flag set to true and a last
        // argument of (interval+1)*7. Code 4 uses 2, 4 and 6; code 5 uses 3 and 5; code 6 uses 2
        // through 6; code 7 uses 7 and 1.
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 2, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 4, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 6, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
      }
      else if (this.panel.selectedEvent.getRepeat() == 5)
      {
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 3, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 5, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
      }
      else if (this.panel.selectedEvent.getRepeat() == 6)
      {
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 2, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 3, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 4, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 5, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 6, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
      }
      else if (this.panel.selectedEvent.getRepeat() == 7)
      {
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 7, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
        this.panel.parentWindow.fillEvents(this.panel.selectedEvent, clearStyle, clearOthers, firstDate, dateEnd, 1, true, 5, (this.panel.selectedEvent
          .getInterval() + 1) * 7);
      }
      // Any other repeat code makes no fillEvents call but still reaches this removal. The
      // ArrayList is shared with the dialog and its caller, so they lose the rule too.
      this.panel.events.remove(this.panel.selectedEvent);
      // Needed because the list shows a copy of events, not the list itself.
      this.panel.refreshList();
    }
  }
}
