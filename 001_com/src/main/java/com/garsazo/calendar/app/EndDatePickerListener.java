/*
 * Handles the end-date calendar button. It opens a DatePickerDialog at EventDialog's current end
 * date. When the result is 1, it writes the chosen date into the three text fields it holds and
 * into EventDialog.endDate. Those fields are named startDate..., but EventDialog passes in its
 * end-date row, so the end row is what gets updated.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.common.DatePickerDialog;

/**
 * 
 * Listener for Date picker dialog
 */
final class EndDatePickerListener implements ActionListener {
	private EventDialog owner;

	private final JTextField startDateMonthField;

	private final JTextField startDateDayField;

	private final JTextField startDateYearField;

	EndDatePickerListener(EventDialog owner,
			JTextField startDateYearField, JTextField startDateMonthField,
			JTextField startDateDayField) {
		this.owner = owner;
		this.startDateYearField = startDateYearField;
		this.startDateDayField = startDateDayField;
		this.startDateMonthField = startDateMonthField;

	}

	public final void actionPerformed(ActionEvent e) {

		GregorianCalendar cal;
		// Time 0 marks an unset end date, so the picker opens on the current date instead.
		if (this.owner.endDate.getTime() == 0) {
			cal = new GregorianCalendar();
		} else {
			Calendar sCal = Calendar.getInstance();
			sCal.setTimeInMillis(this.owner.endDate.getTime());
			// Rebuilding the calendar from year, month and day alone drops the time of day of the
			// stored end.
			cal = new GregorianCalendar(sCal.get(Calendar.YEAR), sCal
					.get(Calendar.MONTH), sCal.get(Calendar.DAY_OF_MONTH));
		}

		// Open dialog
		DatePickerDialog dialog = new DatePickerDialog(this.owner, cal);
		dialog.setAllowEmpty(this.owner.allowEmpty);
		dialog.setCloseOnSelect(false);
		int result = dialog.getResult();

		// Show date
		if (result == 1) {
			GregorianCalendar date = dialog.getSelectedDate();
			if (date != null) {
				this.startDateYearField.setText(date.get(Calendar.YEAR) + "");
				this.startDateMonthField
						.setText((date.get(Calendar.MONTH) + 1) + "");
				this.startDateDayField.setText(date
						.get(Calendar.DAY_OF_MONTH)
						+ "");
				// Adds 12 hours (43,200,000 ms) to the picked date's time before storing it as the
				// end.
				this.owner.endDate = new Timestamp(date.getTimeInMillis() + 43200000);
			} else {
				this.startDateYearField.setText("");
				this.startDateMonthField.setText("");
				this.startDateDayField.setText("");
				// A cleared selection stores time 0, the same marker that the check above and
				// buildLayout treat as unset.
				this.owner.endDate = new Timestamp(0);

			}
		}
	}

}
