/*
 * Refilters the holiday list when the year combo changes. Every holiday whose year, compared as a
 * string such as "2010", matches the selection goes into visibleHolidays, and then the list data
 * is reset and repainted. The deselect and select events of one change both run this and give the
 * same result.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Iterator;

import com.garsazo.calendar.config.Holiday;

final class YearChangeListener implements ItemListener {

	private HolidayPanel panel;

	YearChangeListener(HolidayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		panel.visibleHolidays.clear();
		for (Iterator iter = panel.holidays.iterator(); iter.hasNext();) {
			Holiday holiday = (Holiday) iter.next();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(holiday.getDate().getTime());
			if (((calendar.get(Calendar.YEAR) + "").equals(panel.yearCombo.getSelectedItem())))
				panel.visibleHolidays.add(holiday);
		}
		panel.holidayList.setListData(panel.visibleHolidays);
		panel.repaint();
	}
}
