/*
 * Focus listener for a cell identified by both a day and a week: on focus, it writes the day into
 * the frame's cursor index and the week into focusedDay, and it sets the calendar's last id to
 * that week.
 */
package com.garsazo.calendar.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class WeekFocusListener implements FocusListener {
    private CalendarFrame owner;
    private final int day;
    private final int week;
    
    WeekFocusListener(CalendarFrame pane, int day, int week) {
        this.owner = pane;
        this.day = day;
        this.week = week;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {
        this.owner.cursorIndex = this.day;
        this.owner.focusedDay = this.week;
        // Unlike the day and row listeners, this one changes calendar state as well as the frame's
        // cursor fields.
        this.owner.calendar.setLastId(this.week);
    }
    
    @Override
    public final void focusLost(FocusEvent event) {}
}
