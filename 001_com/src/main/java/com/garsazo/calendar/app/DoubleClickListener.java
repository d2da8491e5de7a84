/*
 * Mouse listener on the recurring events panel that turns a double click into a press of the
 * panel's write button, but only while an event is selected.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
    private RecurringEventsPanel owner;
    
    DoubleClickListener(RecurringEventsPanel panel) {
        this.owner = panel;
    }
    
    @Override
    public final void mouseClicked(MouseEvent event) {
        // The click count must be exactly 2, so a triple click that reports 3 does nothing;
        // doClick runs the button's own action listeners.
        if (event.getClickCount() == 2 && this.owner.selectedEvent != null) {
            this.owner.writeButton.doClick();
        }
    }
}
