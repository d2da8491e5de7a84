/*
 * A double-click on the holiday list acts as a press of the panel's edit button, but only while a
 * holiday is selected.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HolidayMouseAdapter extends MouseAdapter {

	private HolidayPanel panel;

	HolidayMouseAdapter(HolidayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && panel.selectedHoliday != null) {
			panel.editButton.doClick();
		}
	}
}
