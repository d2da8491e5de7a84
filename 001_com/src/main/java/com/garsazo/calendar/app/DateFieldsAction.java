/*
 * Lets the user pick one date for the export dialog: a DatePickerDialog opens on today's date and,
 * when it reports result 1, the chosen year, month and day are copied both into the owner's fields
 * and into three text boxes.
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
final class DateFieldsAction implements ActionListener
{
	private ExportDialog owner;
	private final JTextField yearField;
	private final JTextField monthField;
	private final JTextField dayField;

	DateFieldsAction(ExportDialog owner, JTextField yearField, JTextField monthField, JTextField dayField)
	{
		this.owner = owner;
		this.yearField = yearField;
		this.monthField = monthField;
		this.dayField = dayField;
	}
	
	@Override
	public final void actionPerformed (ActionEvent ae)
	{
		GregorianCalendar date = new GregorianCalendar();
		DatePickerDialog dialog = new DatePickerDialog(owner, date);

		if (dialog.getResult() == 1)
		{
			date = dialog.getDate();

			if (date != null)
			{
				owner.rangeStart = date.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so rangeEnd holds 0 for January while the month
				// box below shows 1.
				owner.rangeEnd = date.get(Calendar.MONTH);
				owner.dayIndex = date.get(Calendar.DATE);

				yearField.setText((new StringBuilder()).append(date.get(Calendar.YEAR)).toString());
				monthField.setText((new StringBuilder()).append(date.get(Calendar.MONTH) + 1).toString());
				dayField.setText((new StringBuilder()).append(date.get(Calendar.DATE)).toString());

			}
			else
			{
				// A null date with result 1 empties the boxes and resets the owner's three fields
				// to 0.
				yearField.setText("");
				monthField.setText("");
				dayField.setText("");

				owner.rangeStart = 0;
				owner.rangeEnd = 0;
				owner.dayIndex = 0;
			}
		}
	}
}
