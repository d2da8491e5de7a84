/*
 * Opens the import dialog from the holiday panel. Once it closes with isImported true, it reloads
 * every holiday from the calendar database and refilters the list to the selected year. The list
 * is built from the database, not from the dialog's importedHolidays.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;

import com.garsazo.calendar.config.Holiday;
import com.garsazo.calendar.support.DatabaseException;

final class ImportHolidayListener implements ActionListener {

	private HolidayPanel panel;

	ImportHolidayListener(HolidayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ImportDialog dialog = new ImportDialog(panel.owner, panel.owner.bundle);
		dialog.showDialog();
		if (dialog.isImported()) {
			// If opening the database or loading fails, the exception is ignored, and
			// panel.holidays keeps its earlier contents, which the refilter below then shows.
			try {
				Connection connection = AppUtil.openCalendarDatabase();
				panel.holidays = Holiday.loadAll(connection);
				connection.commit();
				connection.close();
			} catch (SQLException e1) {
			} catch (DatabaseException e1) {
			}

			panel.visibleHolidays.clear();
			for (Iterator iter = panel.holidays.iterator(); iter.hasNext();) {
				Holiday hol = (Holiday) iter.next();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(hol.getDate().getTime());
				if (((calendar.get(Calendar.YEAR) + "").equals(panel.yearCombo.getSelectedItem())))
					panel.visibleHolidays.add(hol);
			}
			panel.holidayList.setListData(panel.visibleHolidays);
			panel.repaint();
		}
	}
}
