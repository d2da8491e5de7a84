/*
 * Lets the user pick one date for the export dialog and copies it into three text fields and three
 * int fields of the host. A DateSelection is built on the host with the current date, and only a
 * result of 1 changes anything.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.printing.DateSelection;

final class DateFieldsRefreshListener implements ActionListener {
  private final JTextField yearField, monthField, dayField;
  private ExportDialog host;

  DateFieldsRefreshListener(ExportDialog host, JTextField yearField,
      JTextField monthField, JTextField dayField) {
    this.host = host;
    this.yearField = yearField;
    this.monthField = monthField;
    this.dayField = dayField;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    GregorianCalendar grcl = new GregorianCalendar();
    DateSelection vrem = new DateSelection(host, grcl);
    int result = vrem.getResult();
    // Any other result leaves the fields and host values as they were.
    if (result == 1) {
      grcl = vrem.getSelectedDate();
      if (grcl != null) {
        // The host receives the year, the zero-based month and the day of month, under these
        // names.
        host.rangeStart = grcl.get(GregorianCalendar.YEAR);
        host.rangeEnd = grcl.get(GregorianCalendar.MONTH);
        host.selectedIndex = grcl.get(GregorianCalendar.DATE);
        yearField.setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
        // Calendar.MONTH counts from 0, so March, stored as 2, shows as 3.
        monthField.setText(String.valueOf(grcl.get(Calendar.MONTH) + 1));
        dayField.setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
      } else {
        // A null date blanks the fields and zeroes the host values.
        yearField.setText("");
        monthField.setText("");
        dayField.setText("");
        host.rangeStart = 0;
        host.rangeEnd = 0;
        host.selectedIndex = 0;
      }
    }
  }
}
