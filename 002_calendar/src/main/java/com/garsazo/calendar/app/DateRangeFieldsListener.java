/*
 * Turns a single picked day into a start and end date covering its week. The day is moved back to
 * the first day of its week and forward to the last; headerEnabled chooses a Sunday-based or
 * Monday-based week, and autoClose trims the week to Monday through Friday. The results go to six
 * text fields and to six ints on the ExportDialog, with months stored 0-based and shown 1-based. A
 * null selection clears all of them.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.support.DatePicker;

final class DateRangeFieldsListener implements ActionListener {
	private final JTextField startYearField;
	private final JTextField startMonthField;
	private final JTextField startDayField;
	private final JTextField endYearField;
	private final JTextField endMonthField;
	private final JTextField endDayField;
	private ExportDialog model;

	DateRangeFieldsListener(final ExportDialog model, final JTextField startYearField, final JTextField startMonthField,
			final JTextField startDayField, final JTextField endYearField, final JTextField endMonthField,
			final JTextField endDayField) {
		this.model = model;
		this.startYearField = startYearField;
		this.startMonthField = startMonthField;
		this.startDayField = startDayField;
		this.endYearField = endYearField;
		this.endMonthField = endMonthField;
		this.endDayField = endDayField;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		GregorianCalendar today = null;
		DatePicker datePicker;
		today = new GregorianCalendar();
		datePicker = new DatePicker(this.model, today);
		// The picker gets the same headerEnabled flag that later chooses the week layout.
		datePicker.setHeaderEnabled(this.model.headerEnabled);
		if (datePicker.showDialog() == 1) {
			GregorianCalendar selectedDate = null;
			if ((selectedDate = datePicker.getSelectedDate()) != null) {
				// With headerEnabled the week runs Sunday to Saturday, or Monday to Friday when
				// autoClose is set.
				if (this.model.headerEnabled) {
					final int dayOfWeekNo = selectedDate.get(Calendar.DAY_OF_WEEK);

					// if the date returned is Sunday ...
					if (dayOfWeekNo == 1) {

						// start date
						Calendar startDate = selectedDate;
						if (model.autoClose) {
							startDate.add(Calendar.DAY_OF_MONTH, 1);
						}
						model.startIndex = startDate.get(Calendar.YEAR);
						model.endIndex = startDate.get(Calendar.MONTH);
						model.count = startDate.get(Calendar.DAY_OF_MONTH);
						startYearField.setText(startDate.get(Calendar.YEAR) + "");
						startMonthField.setText((startDate.get(Calendar.MONTH) + 1) + "");
						startDayField.setText(startDate.get(Calendar.DAY_OF_MONTH) + "");

						// end date
						Calendar endDate = selectedDate;
						if (model.autoClose) {
							// Because startDate and endDate share one object, adding to startDate
							// here moves endDate as well: Monday plus 4 gives Friday. Without
							// autoClose, Sunday plus 6 gives Saturday.
							startDate.add(Calendar.DAY_OF_MONTH, 4);
						} else {
							endDate.add(Calendar.DAY_OF_MONTH, 6);
						}
						model.rangeMax = endDate.get(Calendar.YEAR);
						model.rangeMin = endDate.get(Calendar.MONTH);
						model.limit = endDate.get(Calendar.DAY_OF_MONTH);
						endYearField.setText(endDate.get(Calendar.YEAR) + "");
						endMonthField.setText((endDate.get(Calendar.MONTH) + 1) + "");
						endDayField.setText(endDate.get(Calendar.DAY_OF_MONTH) + "");

					} else {
						// move startDate back to the Sunday of its week ...
						Calendar startDate = selectedDate;
						// DAY_OF_WEEK counts Sunday as 1, so a Wednesday (4) steps back 3 days to
						// Sunday, and autoClose then adds one more day to reach Monday.
						startDate.add(Calendar.DAY_OF_MONTH, -1 * (dayOfWeekNo - 1));
						if (model.autoClose) {
							startDate.add(Calendar.DAY_OF_MONTH, 1);
						}
						model.startIndex = startDate.get(Calendar.YEAR);
						model.endIndex = startDate.get(Calendar.MONTH);
						model.count = startDate.get(Calendar.DAY_OF_MONTH);
						startYearField.setText(startDate.get(Calendar.YEAR) + "");
						startMonthField.setText((startDate.get(Calendar.MONTH) + 1) + "");	
						startDayField.setText(startDate.get(Calendar.DAY_OF_MONTH) + "");

						// set endDate to the end of that week ...
						Calendar endDate = selectedDate;
						if (model.autoClose) {
							// This continues from the shared start date: Monday plus 4 is Friday,
							// and Sunday plus 6 is Saturday.
							endDate.add(Calendar.DAY_OF_MONTH, 4);
						} else {
							endDate.add(Calendar.DAY_OF_MONTH, 6);
						}
						model.rangeMax = endDate.get(Calendar.YEAR);
						model.rangeMin = endDate.get(Calendar.MONTH);
						model.limit = endDate.get(Calendar.DAY_OF_MONTH);
						endYearField.setText(endDate.get(Calendar.YEAR) + "");
						endMonthField.setText((endDate.get(Calendar.MONTH) + 1) + "");
						endDayField.setText(endDate.get(Calendar.DAY_OF_MONTH) + "");
					}

				} else {
					// Without the header the week runs Monday to Sunday, or Monday to Friday when
					// autoClose is set.
					final int dayOfWeekNo = selectedDate.get(Calendar.DAY_OF_WEEK);

					// if the date returned is Sunday ...
					if (dayOfWeekNo == 1) {

						// start date
						Calendar startDate = selectedDate;
						// A Sunday ends a Monday-based week, so the start steps back 6 days to
						// that week's Monday.
						startDate.add(Calendar.DAY_OF_MONTH, -6);
						model.startIndex = startDate.get(Calendar.YEAR);
						model.endIndex = startDate.get(Calendar.MONTH);
						model.count = startDate.get(Calendar.DAY_OF_MONTH);
						startYearField.setText(startDate.get(Calendar.YEAR) + "");
						startMonthField.setText((startDate.get(Calendar.MONTH) + 1) + "");
						startDayField.setText(startDate.get(Calendar.DAY_OF_MONTH) + "");

						// end date
						Calendar endDate = selectedDate;
						if (model.autoClose) {
							// This continues from the Monday just stored: plus 4 gives Friday, and
							// plus 6 gives back the picked Sunday.
							endDate.add(Calendar.DAY_OF_MONTH, 4);
						} else {
							endDate.add(Calendar.DAY_OF_MONTH, 6);
						}
						model.rangeMax = endDate.get(Calendar.YEAR);
						model.rangeMin = endDate.get(Calendar.MONTH);
						model.limit = endDate.get(Calendar.DAY_OF_MONTH);
						endYearField.setText(endDate.get(Calendar.YEAR) + "");
						endMonthField.setText((endDate.get(Calendar.MONTH) + 1) + "");
						endDayField.setText(endDate.get(Calendar.DAY_OF_MONTH) + "");

					} else {
						// move startDate back to the Monday of its week ...
						Calendar startDate = selectedDate;
						// Monday is 2, so a Thursday (5) steps back 3 days to Monday, and a Monday
						// steps back 0.
						startDate.add(Calendar.DAY_OF_MONTH, -1 * (dayOfWeekNo - 2));
						model.startIndex = startDate.get(Calendar.YEAR);
						model.endIndex = startDate.get(Calendar.MONTH);
						model.count = startDate.get(Calendar.DAY_OF_MONTH);
						startYearField.setText(startDate.get(Calendar.YEAR) + "");
						startMonthField.setText((startDate.get(Calendar.MONTH) + 1) + "");
						startDayField.setText(startDate.get(Calendar.DAY_OF_MONTH) + "");

						// set endDate to the end of that week ...
						Calendar endDate = selectedDate;
						if (model.autoClose) {
							// Monday plus 4 gives Friday; Monday plus 6 gives the following
							// Sunday.
							endDate.add(Calendar.DAY_OF_MONTH, 4);
						} else {
							endDate.add(Calendar.DAY_OF_MONTH, 6);
						}
						model.rangeMax = endDate.get(Calendar.YEAR);
						model.rangeMin = endDate.get(Calendar.MONTH);
						model.limit = endDate.get(Calendar.DAY_OF_MONTH);
						endYearField.setText(endDate.get(Calendar.YEAR) + "");
						endMonthField.setText((endDate.get(Calendar.MONTH) + 1) + "");
						endDayField.setText(endDate.get(Calendar.DAY_OF_MONTH) + "");
					}
				}

			} else {
				// With no date selected, all six fields are blanked and all six model ints are
				// reset to 0.
				this.startYearField.setText("");
				this.startMonthField.setText("");
				this.startDayField.setText("");
				this.endYearField.setText("");
				this.endMonthField.setText("");
				this.endDayField.setText("");
				model.startIndex = 0;
				model.endIndex = 0;
				model.count = 0;
				model.rangeMax = 0;
				model.rangeMin = 0;
				model.limit = 0;
			}
		}
	}
}
