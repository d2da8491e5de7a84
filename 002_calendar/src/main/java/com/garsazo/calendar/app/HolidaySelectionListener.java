/*
 * Stores the list's current selection in the panel so the edit listener knows which holiday to
 * change; it is null when nothing is selected.
 */
package com.garsazo.calendar.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.calendar.config.Holiday;

final class HolidaySelectionListener implements ListSelectionListener {

	private HolidayPanel panel;

	HolidaySelectionListener(HolidayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		panel.selectedHoliday = (Holiday) panel.holidayList.getSelectedValue();
	}
}
