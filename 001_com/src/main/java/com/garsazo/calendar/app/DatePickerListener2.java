/*
 * Handles the date button of the single-day panel: it opens a DatePickerDialog seeded with today,
 * then copies the chosen date into three read-only text fields and into the picked fields of the
 * owning RangeDialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.common.DatePickerDialog;

/**
 * DatePickerListener is to respond to the calendar date picker dialog
 *
 **/

final class DatePickerListener2 implements ActionListener
{
  // RangeDialog
  private RangeDialog dialog;
  
  private final JTextField yearField;
  private final JTextField monthField;
  private final JTextField dayField;

  // Constructor
  DatePickerListener2(RangeDialog dialog, JTextField yearField, JTextField monthField, JTextField dayField)
  {
    this.dialog = dialog;
    this.yearField = yearField;
    this.monthField = monthField;
    this.dayField = dayField;
  }

  // Click event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    GregorianCalendar gc = new GregorianCalendar();
    DatePickerDialog dbd = new DatePickerDialog(dialog, gc);

    // Only an answer of 1 is acted on; any other answer leaves the fields and the picked values as
    // they were.
    int answer = dbd.getAnswer();
    if ( answer == 1 )
    {
      GregorianCalendar calendar = dbd.getSelectedDate();
      if ( calendar != null )
      {
        int year = calendar.get(Calendar.YEAR);
        // The text fields show a 1-based month while pickedMonth keeps Calendar's 0-based value:
        // choosing March writes "3" to monthField and 2 to pickedMonth.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dialog.pickedYear = calendar.get(Calendar.YEAR);
        dialog.pickedMonth = calendar.get(Calendar.MONTH);
        dialog.pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
        yearField.setText( String.valueOf(year) );
        monthField.setText( String.valueOf(month) );
        dayField.setText( String.valueOf(day) );
      }
      else
      {
      	// An accepted answer with no date clears all three fields and resets every picked value to
      	// zero.
      	yearField.setText("");
        monthField.setText("");
        dayField.setText("");
      	dialog.pickedYear = 0;
        dialog.pickedMonth = 0;
        dialog.pickedDay = 0;
      }
    }
  }

}
