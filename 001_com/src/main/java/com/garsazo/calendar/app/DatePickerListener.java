package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.common.DatePickerDialog;

/**
 * Listener for the date picker button.
 *
 */
final class DatePickerListener implements ActionListener {

    private HolidayEditDialog owner;

    /**
     * The date initially shown in the picker.
     */
    private final Calendar calendar;

    /**
     * The year field.
     */
    private final JTextField yearField;

    /**
     * The month field.
     */
    private final JTextField monthField;

    /**
     * The day of month field.
     */
    private final JTextField dayField;

    /**
     * @param owner
     *            the owner dialog
     * @param cal
     *            the date initially shown
     * @param pYear
     *            the year field
     * @param pMonth
     *            the month field
     * @param pDay
     *            the day of month field
     */
    DatePickerListener(final HolidayEditDialog owner, final Calendar cal, final JTextField pYear, final JTextField pMonth, final JTextField pDay) {
        this.owner = owner;
        this.calendar = cal;
        this.yearField = pYear;
        this.monthField = pMonth;
        this.dayField = pDay;
    }

    /**
     * Actually display the date picker.
     *
     * @param ae
     *            the action event
     */
    public final void actionPerformed(final ActionEvent ae) {
        GregorianCalendar selected = new GregorianCalendar(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(this.owner, selected);
        if (dialog.getResult() == 1 && (selected = dialog.getSelectedDate()) != null) {
            this.yearField.setText(String.valueOf(selected.get(Calendar.YEAR)));
            this.monthField.setText(String.valueOf(selected.get(Calendar.MONTH) + 1));
            this.dayField.setText(String.valueOf(selected.get(Calendar.DAY_OF_MONTH)));
            // store the picked day at noon
            this.owner.date = new Timestamp(selected.getTimeInMillis() + 43200000L);
        }
    }
}
