/*
 * Lets the user pick a date for the export dialog and widens it to a whole week, filling start and
 * end year, month and day boxes. owner.flag chooses a Sunday-start week, otherwise Monday-start;
 * owner.flag2 limits the range to five days. The start is also stored in the owner's rangeStart,
 * rangeEnd and dayIndex fields.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.common.DatePickerDialog;

/**
 * Action listener for selecting date.
 */

final class WeekDateAction implements ActionListener
{
	private ExportDialog owner;
	private final JTextField yearField;
	private final JTextField monthField;
	private final JTextField dayField;
	
	private final JTextField endYearField;
	private final JTextField endMonthField;
	private final JTextField endDayField;

	WeekDateAction(ExportDialog owner,
					JTextField yearField,
					JTextField monthField,
					JTextField dayField,
					JTextField endYearField,
					JTextField endMonthField,
					JTextField endDayField)
	{
		this.owner = owner;
		this.yearField = yearField;
		this.monthField = monthField;
		this.dayField = dayField;
		
		this.endYearField = endYearField;
		this.endMonthField = endMonthField;
		this.endDayField = endDayField;
	}

	@Override
	public final void actionPerformed (ActionEvent ae)
	{
		GregorianCalendar date = new GregorianCalendar();
		DatePickerDialog dialog = new DatePickerDialog(owner, date);
		dialog.display(owner.flag);

		if (dialog.getResult() == 1)
		{
			date = dialog.getDate();

			Calendar date2;

			if (date != null)
			{
				int dayOfWeek = 0;

				if (owner.flag)
				{
					 //Find the beginning Sunday of the selected week
					if ((dayOfWeek = date.get(Calendar.DAY_OF_WEEK)) == Calendar.SUNDAY)
					{
					}
					else
					{
						//Adjust date to previous sunday
						int diff = (dayOfWeek - 1) * -1;
						// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a Wednesday (4) gives
						// diff -3 and lands on Sunday.
						date.add(Calendar.DATE, diff);
					}
				}
				else
				{
					//Find the beginning Monday of the selected week
					if ((dayOfWeek = date.get(Calendar.DAY_OF_WEEK)) == Calendar.SUNDAY)
					{
						// Sunday closes a Monday-start week, so it moves back six days to the
						// Monday before it.
						date.add(Calendar.DATE, -6);
					}
					else
					{
						//Adjust date to previous monday
						int diff = (dayOfWeek - 2) * -1;
						// A Wednesday (4) gives diff -2 and lands on Monday; a Monday (2) gives 0
						// and stays put.
						date.add(Calendar.DATE, diff);
					}
				}
				// date2 is the same object as date, not a copy, so each add below changes date as
				// well.
				date2 = date;

				// With a Sunday-start week and five days wanted, the start moves on to the Monday.
				if (owner.flag && owner.flag2)
				{
					//Adjust date forward 1 day
					date2.add(Calendar.DATE, 1);
				}

				owner.rangeStart = date2.get(Calendar.YEAR);
				// MONTH is zero-based here but shown plus one in the box.
				owner.rangeEnd = date2.get(Calendar.MONTH);
				owner.dayIndex = date2.get(Calendar.DATE);

				yearField.setText((new StringBuilder()).append(date2.get(Calendar.YEAR)).toString());
				monthField.setText((new StringBuilder()).append(date2.get(Calendar.MONTH) + 1).toString());
				dayField.setText((new StringBuilder()).append(date2.get(Calendar.DATE)).toString());

				date2 = date;

				// Counting from the already shifted start: Monday plus 4 ends on Friday; Sunday
				// plus 6 ends on Saturday, and Monday plus 6 on Sunday.
				if (owner.flag2)
				{
					date2.add(Calendar.DATE, 4);
				}
				else
				{
					date2.add(Calendar.DATE, 6);
				}

			   int y1 = date2.get(Calendar.YEAR);
				int m1 = date2.get(Calendar.MONTH);
				int dEnd = date2.get(Calendar.DATE);

				endYearField.setText((new StringBuilder()).append(date2.get(Calendar.YEAR)).toString());
				endMonthField.setText((new StringBuilder()).append(date2.get(Calendar.MONTH) + 1).toString());
				endDayField.setText((new StringBuilder()).append(date2.get(Calendar.DATE)).toString());
			}
			else
			{
				yearField.setText("");
				monthField.setText("");
				dayField.setText("");
				
				endYearField.setText("");
				endMonthField.setText("");
				endDayField.setText("");

				owner.rangeStart = 0;
				owner.rangeEnd = 0;
				owner.dayIndex = 0;
			}
		}
	}
}
