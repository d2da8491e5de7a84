/*
 * Turns a double-click on the holiday list into a click on the panel's edit button, so editing
 * takes the same path as the button. It does this only while selectedHoliday is set; single clicks
 * and clicks with no selection do nothing.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HolidayClickAdapter extends MouseAdapter {
    private HolidayPanel panel;

    HolidayClickAdapter(HolidayPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2 && this.panel.selectedHoliday != null) {
            this.panel.editButton.doClick();
        }

    }
}
