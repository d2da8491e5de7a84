/*
 * Fills one date from a picker. It opens a DatePicker seeded with today, and when the picker
 * returns 1 it copies the chosen date into three text fields and into three int fields of the
 * ExportDialog. A null selection clears the fields and sets those ints to zero.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.support.DatePicker;

final class DateFieldsListener implements ActionListener {
	private final JTextField yearField;
	private final JTextField monthField;
	private final JTextField dayField;
	private ExportDialog model;

	DateFieldsListener(final ExportDialog model, final JTextField yearField, final JTextField monthField, final JTextField dayField) {
		this.model = model;
		this.yearField = yearField;
		this.monthField = monthField;
		this.dayField = dayField;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
	    final GregorianCalendar today = new GregorianCalendar();
        final DatePicker datePicker = new DatePicker(model, today);
        // Any other return value leaves both the fields and the model unchanged.
        if (datePicker.showDialog() == 1) {
            final GregorianCalendar selectedDate = datePicker.getSelectedDate();
            if (selectedDate != null) {
            	// The model keeps the 0-based Calendar month, while the month field shows it plus
            	// one, so a March date stores 2 in endIndex and shows 3.
            	model.startIndex = selectedDate.get(Calendar.YEAR);
                model.endIndex = selectedDate.get(Calendar.MONTH);
                model.count = selectedDate.get(Calendar.DAY_OF_MONTH);
                yearField.setText(selectedDate.get(Calendar.YEAR) + "");
                monthField.setText((selectedDate.get(Calendar.MONTH) + 1) + "");
                dayField.setText((selectedDate.get(Calendar.DAY_OF_MONTH)) + "");
            } else {
            	this.yearField.setText("");
				this.monthField.setText("");
				this.dayField.setText("");
				model.startIndex = 0;
                model.endIndex = 0;
                model.count = 0;
            }
        }
	}
}
