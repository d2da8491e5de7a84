package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.common.DatePickerDialog;

/**
 * Handles an event after a user clicks on a button to pick a date.
 */

final class DateFieldUpdater
							implements	ActionListener	{
private RangeDialog owner;
private final JTextField startYearField;
private final JTextField startMonthField;
private final JTextField startDayField;
private final JTextField endYearField;
private final JTextField endMonthField;
private final JTextField endDayField;


/**
 Constructs a new 'DateFieldUpdater'.
 @param dialogRef An instance of the RangeDialog used to access some fields.
 @param startYearTextField The text field where the start year of the week is displayed.
 @param startMonthTextField The text field where the start month of the week is displayed.
 @param startDayTextField The text field where the start day of the week is displayed.
 @param endYearTextField The text field where the end year of the week is displayed.
 @param endMonthTextField The text field where the end month of the week is displayed.
 @param endDayTextField The text field where the end day of the week is displayed.
 */
DateFieldUpdater(RangeDialog dialogRef, JTextField startYearTextField,
		JTextField startMonthTextField, JTextField startDayTextField, JTextField endYearTextField,
		JTextField endMonthTextField, JTextField endDayTextField)	{
	owner = dialogRef;
	startYearField = startYearTextField;
	startMonthField = startMonthTextField;
	startDayField = startDayTextField;
	endYearField = endYearTextField;
	endMonthField = endMonthTextField;
	endDayField = endDayTextField;
}

/**
 Opens a date picker and fills the start and end date fields with the week around the picked date,
 or clears them when no date was picked.
 @param event The action event triggered by a user after a click on the pick date button.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	GregorianCalendar today = new GregorianCalendar();
	DatePickerDialog pickDate = new DatePickerDialog(owner, today);
	pickDate.setWholeWeek(owner.wholeWeek);
	int dateResult = pickDate.getResult();
	if (dateResult == 1)	{
		GregorianCalendar selectedDate = pickDate.getSelectedDate();
		if (selectedDate != null)	{
			if (owner.wholeWeek)	{
				int dayOfWeek = selectedDate.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == Calendar.SUNDAY)	{
					Calendar startDate = selectedDate;
					// The week already starts on the picked Sunday
					if (owner.monToFriButton.isSelected())	{
						// Start on Monday instead
						startDate.add(Calendar.DATE, 1);
					}
					owner.pickedYear = startDate.get(GregorianCalendar.YEAR);
					owner.pickedMonth = startDate.get(GregorianCalendar.MONTH);
					owner.pickedDay = startDate.get(GregorianCalendar.DAY_OF_MONTH);
					startYearField.setText("" + startDate.get(GregorianCalendar.YEAR));
					startMonthField.setText("" + (startDate.get(GregorianCalendar.MONTH) + 1));
					startDayField.setText("" + (startDate.get(GregorianCalendar.DAY_OF_MONTH)));

					// End of the week; start and end share the same calendar
					Calendar endDate = selectedDate;
					if (owner.monToFriButton.isSelected())	{
						// Monday to Friday
						startDate.add(Calendar.DATE, 4);
					} else {
						endDate.add(Calendar.DATE, 6);
					}
					owner.lastYear = endDate.get(GregorianCalendar.YEAR);
					owner.lastMonth = endDate.get(GregorianCalendar.MONTH);
					owner.lastDay = endDate.get(GregorianCalendar.DAY_OF_MONTH);
					endYearField.setText("" + endDate.get(GregorianCalendar.YEAR));
					endMonthField.setText("" + (endDate.get(GregorianCalendar.MONTH) + 1));
					endDayField.setText("" + (endDate.get(GregorianCalendar.DAY_OF_MONTH)));
				} else {
					// Go back to the Sunday of the picked week
					Calendar startDate = selectedDate;
					selectedDate.add(Calendar.DATE, -1 * (dayOfWeek - 1));
					if (owner.monToFriButton.isSelected())	{
						// Start on Monday instead
						startDate.add(Calendar.DATE, 1);
					}
					owner.pickedYear = startDate.get(GregorianCalendar.YEAR);
					owner.pickedMonth = startDate.get(GregorianCalendar.MONTH);
					owner.pickedDay = startDate.get(GregorianCalendar.DAY_OF_MONTH);
					startYearField.setText("" + startDate.get(GregorianCalendar.YEAR));
					startMonthField.setText("" + (startDate.get(GregorianCalendar.MONTH) + 1));
					startDayField.setText("" + (startDate.get(GregorianCalendar.DAY_OF_MONTH)));

					// End of the week
					Calendar endDate = selectedDate;
					if (owner.monToFriButton.isSelected())	{
						endDate.add(Calendar.DATE, 4);
					} else {
						endDate.add(Calendar.DATE, 6);
					}
					owner.lastYear = endDate.get(GregorianCalendar.YEAR);
					owner.lastMonth = endDate.get(GregorianCalendar.MONTH);
					owner.lastDay = endDate.get(GregorianCalendar.DAY_OF_MONTH);
					endYearField.setText("" + endDate.get(GregorianCalendar.YEAR));
					endMonthField.setText("" + (endDate.get(GregorianCalendar.MONTH) + 1));
					endDayField.setText("" + (endDate.get(GregorianCalendar.DAY_OF_MONTH)));
				}
			} else {
				int dayOfWeek = selectedDate.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == Calendar.SUNDAY)	{
					// Go back to the previous Monday
					Calendar startDate = selectedDate;
					selectedDate.add(Calendar.DATE, -6);
					owner.pickedYear = startDate.get(GregorianCalendar.YEAR);
					owner.pickedMonth = startDate.get(GregorianCalendar.MONTH);
					owner.pickedDay = startDate.get(GregorianCalendar.DAY_OF_MONTH);
					startYearField.setText("" + startDate.get(GregorianCalendar.YEAR));
					startMonthField.setText("" + (startDate.get(GregorianCalendar.MONTH) + 1));
					startDayField.setText("" + (startDate.get(GregorianCalendar.DAY_OF_MONTH)));

					// End on Sunday, or on Friday for a Monday to Friday range
					Calendar endDate = selectedDate;
					if (owner.monToFriButton.isSelected())	{
						endDate.add(Calendar.DATE, 4);
					} else {
						endDate.add(Calendar.DATE, 6);
					}
					owner.lastYear = endDate.get(GregorianCalendar.YEAR);
					owner.lastMonth = endDate.get(GregorianCalendar.MONTH);
					owner.lastDay = endDate.get(GregorianCalendar.DAY_OF_MONTH);
					endYearField.setText("" + endDate.get(GregorianCalendar.YEAR));
					endMonthField.setText("" + (endDate.get(GregorianCalendar.MONTH) + 1));
					endDayField.setText("" + (endDate.get(GregorianCalendar.DAY_OF_MONTH)));
				} else {
					// Go back to the Monday of the picked week
					Calendar startDate = selectedDate;
					selectedDate.add(Calendar.DATE, -1 * (dayOfWeek - 2));
					owner.pickedYear = startDate.get(GregorianCalendar.YEAR);
					owner.pickedMonth = startDate.get(GregorianCalendar.MONTH);
					owner.pickedDay = startDate.get(GregorianCalendar.DAY_OF_MONTH);
					startYearField.setText("" + startDate.get(GregorianCalendar.YEAR));
					startMonthField.setText("" + (startDate.get(GregorianCalendar.MONTH) + 1));
					startDayField.setText("" + (startDate.get(GregorianCalendar.DAY_OF_MONTH)));

					// End on Sunday, or on Friday for a Monday to Friday range
					Calendar endDate = selectedDate;
					if (owner.monToFriButton.isSelected())	{
						endDate.add(Calendar.DATE, 4);
					} else {
						endDate.add(Calendar.DATE, 6);
					}
					owner.lastYear = endDate.get(GregorianCalendar.YEAR);
					owner.lastMonth = endDate.get(GregorianCalendar.MONTH);
					owner.lastDay = endDate.get(GregorianCalendar.DAY_OF_MONTH);
					endYearField.setText("" + endDate.get(GregorianCalendar.YEAR));
					endMonthField.setText("" + (endDate.get(GregorianCalendar.MONTH) + 1));
					endDayField.setText("" + (endDate.get(GregorianCalendar.DAY_OF_MONTH)));
				}
			}
		} else {
			startYearField.setText("");
			startMonthField.setText("");
			startDayField.setText("");
			endYearField.setText("");
			endMonthField.setText("");
			endDayField.setText("");
			owner.pickedYear = 0;
			owner.pickedMonth = 0;
			owner.pickedDay = 0;
			owner.lastYear = 0;
			owner.lastMonth = 0;
			owner.lastDay = 0;
		}
	}
}
}
