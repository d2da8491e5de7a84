package com.garsazo.calendar.app;

import com.garsazo.calendar.support.DatePicker;

/** The `Pick Date' button was pressed.
 *
 */
final class DatePickListener implements java.awt.event.ActionListener {
    /** The owner of this instance. */
    private HolidayEditDialog owner;
    /**
     * The current date.
     */
    private final java.util.Calendar calendar;
    /**
     * Text field for the year.
     */
    private final javax.swing.JTextField yearField;
    /**
     * Text field for the month.
     */
    private final javax.swing.JTextField monthField;
    /**
     * Text field for the day of the month.
     */
    private final javax.swing.JTextField dayField;

    /**
     * Create an instance.
     *
     * @param holidayEditDialog the owner
     * @param calendarValue the current date
     * @param yearText text field for the year
     * @param monthText text field for the month
     * @param dayText text field for the day of the month
     */
    DatePickListener(final HolidayEditDialog holidayEditDialog, final java.util.Calendar calendarValue,
            final javax.swing.JTextField yearText, final javax.swing.JTextField monthText,
            final javax.swing.JTextField dayText) {
        owner = holidayEditDialog;
        calendar = calendarValue;
        yearField = yearText;
        monthField = monthText;
        dayField = dayText;
    }

     /** Show the date picker.
     *
     * @param evt the event that caused the action
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        java.util.GregorianCalendar date =
            new java.util.GregorianCalendar(calendar.get(java.util.Calendar.YEAR),
                                            calendar.get(java.util.Calendar.MONTH),
                                            calendar.get(java.util.Calendar.DAY_OF_MONTH));
        DatePicker picker = new DatePicker(owner, date);
        int result = picker.showDialog();
        if (result == 1) {
            java.util.GregorianCalendar selectedDate = picker.getSelectedDate();
            if (selectedDate != null) {
                yearField.setText(selectedDate.get(java.util.Calendar.YEAR) + "");
                monthField.setText((selectedDate.get(java.util.Calendar.MONTH)+1) + "");
                dayField.setText(selectedDate.get(java.util.Calendar.DAY_OF_MONTH)+ "");
                owner.date = new java.sql.Timestamp(selectedDate.getTimeInMillis() + 43200000L);
           }
        }
    }
}
