/*
 * Keeps the panel's selectedHoliday field in step with the holiday list, and the double-click and
 * remove handlers read that field. JList returns null when nothing is selected, so the field
 * becomes null then.
 */
package com.garsazo.calendar.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class HolidaySelectionListener implements ListSelectionListener {
    private HolidayPanel panel;

    HolidaySelectionListener(HolidayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        this.panel.selectedHoliday = (com.garsazo.calendar.data.Holiday)this.panel.holidayList.getSelectedValue();
    }
}
