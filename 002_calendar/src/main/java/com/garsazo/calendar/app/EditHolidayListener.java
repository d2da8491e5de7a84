/*
 * Edits the holiday currently selected in the panel, working like AddHolidayListener. It opens the
 * dialog filled in with that holiday, writes the new date and name back onto the same object, then
 * saves and reloads all holidays on one connection and commits. Finally it rebuilds the
 * year-filtered visible list.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.JOptionPane;

import com.garsazo.calendar.config.Holiday;
import com.garsazo.calendar.support.DatabaseException;

final class EditHolidayListener implements ActionListener {

	private HolidayPanel panel;

	EditHolidayListener(HolidayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Does nothing when no holiday is selected or its text form is empty, as when
		// HolidaySelectionListener has stored null.
		if (panel.selectedHoliday != null && panel.selectedHoliday.toString().length() > 0) {
			HolidayEditDialog dialog = new HolidayEditDialog(panel.frame, panel.owner.bundle, panel.selectedHoliday);
			HolidayEditDialog.showDialog(dialog);
			if (dialog.isSaved()) {
				try {
					Connection connection = AppUtil.openCalendarDatabase();
					panel.selectedHoliday.setDate(dialog.getDate());
					panel.selectedHoliday.setName(dialog.getName());
					panel.selectedHoliday.save(connection);
					panel.holidays = Holiday.loadAll(connection);
					// Clearing the selection after a successful save means the next edit needs a
					// fresh selection in the list.
					panel.selectedHoliday = null;
					connection.commit();
					connection.close();
				} catch (SQLException e1) {
					JOptionPane.showMessageDialog(panel.frame, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				} catch (DatabaseException e1) {
					JOptionPane.showMessageDialog(panel.frame, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}

				panel.visibleHolidays.clear();
				for (Iterator iter = panel.holidays.iterator(); iter.hasNext();) {
					Holiday hol = (Holiday) iter.next();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(hol.getDate().getTime());
					// Keeps only holidays whose year, as a string, equals the combo's selected
					// item.
					if (((calendar.get(Calendar.YEAR) + "").equals(panel.yearCombo.getSelectedItem())))
						panel.visibleHolidays.add(hol);
				}
				panel.holidayList.setListData(panel.visibleHolidays);
				panel.repaint();
			}
		}
	}
}
