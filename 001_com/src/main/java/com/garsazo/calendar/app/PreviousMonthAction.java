/*
 * Button action that steps the calendar back by subtracting one from its last id and refreshing
 * the frame, the mirror of NextMonthAction.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousMonthAction implements ActionListener {
    private CalendarFrame owner;
    
    PreviousMonthAction(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        // For example, a last id of 5 becomes 4, and the refresh then redraws with that value.
        this.owner.calendar.setLastId(this.owner.calendar.getLastId() - 1);
        this.owner.refresh();
    }
}
