/*
 * Redraws the holiday panel's list on every item event, whether selected or deselected, without
 * inspecting the event.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class YearChangeListener implements ItemListener {
    private HolidayPanel panel;

    YearChangeListener(HolidayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        this.panel.refreshList();
    }
}
