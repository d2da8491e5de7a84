/*
 * Focus listener for one day cell: when that cell gains focus, it records the cell's fixed day
 * number as the frame's cursor index and resets the focused day to zero.
 */
package com.garsazo.calendar.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class DayFocusListener implements FocusListener {
    private CalendarFrame owner;
    private final int day;
    
    DayFocusListener(CalendarFrame pane, int day) {
        this.owner = pane;
        this.day = day;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {
        // Store the day the cursor is on
        this.owner.cursorIndex = this.day;
        this.owner.focusedDay = 0;
    }
    
    @Override
    public final void focusLost(FocusEvent event) {}
}
