/*
 * Button action that lets the user edit the calendar's recurring events: it gives the current list
 * and the frame's messages to a new RecurringEventsDialog, builds the dialog and stores the
 * dialog's list back into the calendar.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class RefreshEventsAction implements ActionListener {
    private CalendarFrame owner;
    
    RefreshEventsAction(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        ArrayList recurringList = this.owner.calendar.getRecurringList();
        this.owner.calendar.isStartFromSun();
        final RecurringEventsDialog dialog = new RecurringEventsDialog(this.owner, this.owner.messages, recurringList);
        dialog.buildUI();
        // The list is read only after buildUI returns, so whatever list the dialog holds then
        // replaces the calendar's list.
        this.owner.calendar.setRecurringList(dialog.recurringEvents);
    }
}
