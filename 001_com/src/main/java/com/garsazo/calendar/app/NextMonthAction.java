/*
 * Button action that moves the calendar forward by adding one to its last id and then asking the
 * frame to refresh.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextMonthAction implements ActionListener {
    private CalendarFrame owner;
    
    NextMonthAction(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.calendar.setLastId(this.owner.calendar.getLastId() + 1);
        // The refresh comes after the id change so the redraw sees the new value; for example, 5
        // becomes 6 before repainting.
        this.owner.refresh();
    }
}
