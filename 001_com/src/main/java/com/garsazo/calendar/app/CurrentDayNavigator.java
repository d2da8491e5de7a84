/*
 * Moves the owning calendar frame to the current month when an action fires, and selects today's
 * date.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class CurrentDayNavigator implements ActionListener {
    private CalendarFrame owner;
    
    CurrentDayNavigator(CalendarFrame pane) {
        this.owner = pane;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        Calendar currentDate = Calendar.getInstance();
        
        for (int i = 0; i < this.owner.calendar.getMonths().size(); i++) {
            String month = (String)this.owner.calendar.getMonths().get(i);
            
            // Keys are compared as year, a dash, then the zero-based Calendar.MONTH, so the first
            // month of year Y must be stored as "Y-0". With no matching key nothing changes.
            if (month.equals(currentDate.get(Calendar.YEAR) + "-" + currentDate.get(Calendar.MONTH))) {
                this.owner.calendar.setLastId(i);
                
                // Rebuild the layout with today's date selected
                this.owner.rebuildLayout(currentDate.get(Calendar.DATE));
            }
        }
    }
}
