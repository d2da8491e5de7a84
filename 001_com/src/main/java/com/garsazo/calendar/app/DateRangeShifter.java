package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JTextField;

/**
 * Handles an event after a user clicks on a button to 'shift' a date range.
 */

final class DateRangeShifter
							implements	ActionListener	{
private RangeDialog owner;
private final JTextField startYearField;
private final JTextField startMonthField;
private final JTextField startDayField;
private final JTextField endYearField;
private final JTextField endMonthField;
private final JTextField endDayField;


/**
 Constructs a new 'DateRangeShifter'.
 @param dialogRef An instance of the RangeDialog used to access some fields.
 @param startYearTextField The text field where the start year of the week is displayed.
 @param startMonthTextField The text field where the start month of the week is displayed.
 @param startDayTextField The text field where the start day of the week is displayed.
 @param endYearTextField The text field where the end year of the week is displayed.
 @param endMonthTextField The text field where the end month of the week is displayed.
 @param endDayTextField The text field where the end day of the week is displayed.
 */
DateRangeShifter(RangeDialog dialogRef, JTextField startYearTextField,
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
 Shifts the date range according to the current selection, once only.
 @param event The action event triggered by a user after a click.
 */
@Override
public final void actionPerformed(ActionEvent event)	{
	if (!owner.firstChange)	{
		// The month is zero-based, so only the year and day tell whether a date is set
		if (owner.pickedYear != 0 &&
				owner.pickedDay != 0)	{
			if (owner.wholeWeek)	{
				Calendar startDate = Calendar.getInstance();
				startDate.set(owner.pickedYear, owner.pickedMonth, owner.pickedDay);
				startDate.add(Calendar.DAY_OF_MONTH, -1);
				owner.pickedYear = startDate.get(Calendar.YEAR);
				owner.pickedMonth = startDate.get(Calendar.MONTH);
				owner.pickedDay = startDate.get(Calendar.DAY_OF_MONTH);
				startYearField.setText("" + startDate.get(Calendar.YEAR));
				startMonthField.setText("" + (startDate.get(Calendar.MONTH) + 1));
				startDayField.setText("" + (startDate.get(Calendar.DAY_OF_MONTH)));

				Calendar endDate = Calendar.getInstance();
				endDate.set(owner.lastYear, owner.lastMonth, owner.lastDay);
				endDate.add(Calendar.DAY_OF_MONTH, 1);
				owner.lastYear = endDate.get(Calendar.YEAR);
				owner.lastMonth = endDate.get(Calendar.MONTH);
				owner.lastDay = endDate.get(Calendar.DAY_OF_MONTH);
				endYearField.setText("" + endDate.get(Calendar.YEAR));
				endMonthField.setText("" + (endDate.get(Calendar.MONTH) + 1));
				endDayField.setText("" + (endDate.get(Calendar.DAY_OF_MONTH)));
			} else {
				Calendar endDate = Calendar.getInstance();
				endDate.set(owner.lastYear, owner.lastMonth, owner.lastDay);
				endDate.add(Calendar.DAY_OF_MONTH, 2);
				owner.lastYear = endDate.get(Calendar.YEAR);
				owner.lastMonth = endDate.get(Calendar.MONTH);
				owner.lastDay = endDate.get(Calendar.DAY_OF_MONTH);
				endYearField.setText("" + endDate.get(Calendar.YEAR));
				endMonthField.setText("" + (endDate.get(Calendar.MONTH) + 1));
				endDayField.setText("" + (endDate.get(Calendar.DAY_OF_MONTH)));
			}
		}
		owner.firstChange = true;
	}
}
}
