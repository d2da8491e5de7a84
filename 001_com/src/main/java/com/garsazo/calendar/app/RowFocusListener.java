/*
 * Focus listener for one week row: on focus, it stores the row's fixed week number in the frame's
 * cursor index and resets the focused day to zero.
 */
package com.garsazo.calendar.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class RowFocusListener implements FocusListener {
    private CalendarFrame owner;
    private final int week;
    
    RowFocusListener(CalendarFrame pane, int week) {
        this.owner = pane;
        this.week = week;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {
        // Store the week the cursor is on
        this.owner.cursorIndex = this.week;
        this.owner.focusedDay = 0;
    }
    
    @Override
    public final void focusLost(FocusEvent event) {}
}
