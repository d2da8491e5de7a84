/*
 * Deletes the selected holiday after the user confirms, then reloads all holidays from the
 * calendar database and refills the list with those of the selected year.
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
import com.garsazo.calendar.support.HolidayDao;

final class RemoveHolidayListener implements ActionListener {

	private HolidayPanel panel;

	RemoveHolidayListener(HolidayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Nothing happens when no holiday is selected or its text form is empty.
		if (panel.selectedHoliday != null && panel.selectedHoliday.toString().length() > 0) {
			ConfirmDialog dialog = new ConfirmDialog(panel.frame, panel.owner.bundle, panel.owner.bundle.
					get("holidayFrame.deleteHolidayConfirmation"), panel.owner.bundle.get("holidayFrame.confirmation"));
			// Only a result of 0 from the confirmation dialog goes on to the delete.
			if (dialog.showConfirmation() == 0) {
				try {
					Connection connection = AppUtil.openCalendarDatabase();
					Holiday holiday = panel.selectedHoliday;
					HolidayDao dao = new HolidayDao();
					dao.delete(connection, holiday);
					// The selection is cleared once the delete call returns, so a later remove or
					// double-click does nothing until a new holiday is picked.
					panel.selectedHoliday = null;
					panel.holidays = Holiday.loadAll(connection);
					connection.commit();
					connection.close();
				} catch (SQLException e1) {
				} catch (DatabaseException e1) {
				}
				// Runs even after a database failure, rebuilding the list from whatever
				// panel.holidays holds at that point.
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
}
