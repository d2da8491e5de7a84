/*
 * Button action that passes recurring event work to a RecurringEventsTask, handing the task this
 * action so it can reach the owner frame.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class RecurringEventsAction implements ActionListener {
    CalendarFrame owner;
    
    RecurringEventsAction(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        Runnable updateTask = new RecurringEventsTask(this);
        // invokeLater queues the task on the event dispatch thread, so it runs only after the
        // current click handling has returned.
        SwingUtilities.invokeLater(updateTask);
    }
}
