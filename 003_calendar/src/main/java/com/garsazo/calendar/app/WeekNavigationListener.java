/*
 * Lets the user pick a date and turns it into a whole week, writing its first and last days into
 * six text fields of the export dialog. host.weekRange picks a Sunday-start week instead of a
 * Monday-start one, and host.flag shortens the range to five days. Only the start date is copied
 * into the host's rangeStart, rangeEnd and selectedIndex, as year, zero-based month and day.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.calendar.printing.DateSelection;

final class WeekNavigationListener implements ActionListener {
  /**
   * Start and end dates, each split into year, month and day fields.
   */
  private final JTextField startYearField, startMonthField, startDayField,
      endYearField, endMonthField, endDayField;
  private ExportDialog host;

  WeekNavigationListener(ExportDialog host, JTextField startYearField,
      JTextField startMonthField, JTextField startDayField,
      JTextField endYearField, JTextField endMonthField, JTextField endDayField) {
    this.host = host;
    this.startYearField = startYearField;
    this.startMonthField = startMonthField;
    this.startDayField = startDayField;
    this.endYearField = endYearField;
    this.endMonthField = endMonthField;
    this.endDayField = endDayField;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Today's date is passed to the picker.
    GregorianCalendar grcl = new GregorianCalendar();
    DateSelection vrem = new DateSelection(host, grcl);
    // The picker is given the week mode before its result is read.
    vrem.setWeekRange(host.weekRange);
    int result = vrem.getResult();
    // Only a result of 1 changes anything; any other result leaves the fields and the host
    // untouched.
    if (result == 1) {
      grcl = vrem.getSelectedDate();
      if (grcl != null) {
        // with the flag set the range covers Monday to Friday only
        if (!host.weekRange) {
          // week starts on Monday
          int weekday1 = grcl.get(Calendar.DAY_OF_WEEK);
          // DAY_OF_WEEK counts Sunday as 1, so a Sunday belongs to the Monday week that began six
          // days earlier.
          if (weekday1 == 1) {
            grcl.add(GregorianCalendar.DATE, -6);
            // The year, zero-based month and day of the start date go to the host.
            host.rangeStart = grcl.get(GregorianCalendar.YEAR);
            host.rangeEnd = grcl.get(GregorianCalendar.MONTH);
            host.selectedIndex = grcl.get(GregorianCalendar.DATE);
            startYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            startMonthField.setText(String.valueOf(grcl.get(Calendar.MONTH) + 1));
            startDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
            // From the start, 4 more days gives Monday to Friday and 6 gives Monday to Sunday.
            if (host.flag) {
              grcl.add(GregorianCalendar.DATE, 4);
            } else {
              grcl.add(GregorianCalendar.DATE, 6);
            }
            endYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            // The month is shown one-based, like the start month.
            endMonthField.setText(String.valueOf(grcl.get(GregorianCalendar.MONTH) + 1));
            endDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
          } else {
            // Other days move back weekday minus 2 days: Wednesday, 4, goes back 2 to Monday, and
            // Monday, 2, stays put.
            grcl.add(GregorianCalendar.DATE, -1 * (weekday1 - 2));
            host.rangeStart = grcl.get(GregorianCalendar.YEAR);
            host.rangeEnd = grcl.get(GregorianCalendar.MONTH);
            host.selectedIndex = grcl.get(GregorianCalendar.DATE);
            startYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            startMonthField.setText(String.valueOf(grcl.get(Calendar.MONTH) + 1));
            startDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
            if (host.flag) {
              grcl.add(GregorianCalendar.DATE, 4);
            } else {
              grcl.add(GregorianCalendar.DATE, 6);
            }
            endYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            endMonthField.setText(String.valueOf(grcl.get(GregorianCalendar.MONTH) + 1));
            endDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
          }
        } else {
          // week starts on Sunday
          int weekday1 = grcl.get(Calendar.DAY_OF_WEEK);
          if (weekday1 == 1) {
            // In a Sunday-start week the flag moves the start to Monday, making the range Monday
            // to Friday; without it the range runs Sunday to Saturday.
            if (host.flag) {
              grcl.add(GregorianCalendar.DATE, 1);
            }
            host.rangeStart = grcl.get(GregorianCalendar.YEAR);
            host.rangeEnd = grcl.get(GregorianCalendar.MONTH);
            host.selectedIndex = grcl.get(GregorianCalendar.DATE);
            startYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            startMonthField.setText(String.valueOf(grcl.get(Calendar.MONTH) + 1));
            startDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
            if (host.flag) {
              grcl.add(GregorianCalendar.DATE, 4);
            } else {
              grcl.add(GregorianCalendar.DATE, 6);
            }
            endYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            endMonthField.setText(String.valueOf(grcl.get(GregorianCalendar.MONTH) + 1));
            endDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
          } else {
            // Moving back weekday minus 1 days lands on Sunday: Thursday, 5, goes back 4.
            grcl.add(GregorianCalendar.DATE, -1 * (weekday1 - 1));
            if (host.flag) {
              grcl.add(GregorianCalendar.DATE, 1);
            }
            // Same host update as in the Monday branch, made after the optional one-day shift.
            host.rangeStart = grcl.get(GregorianCalendar.YEAR);
            host.rangeEnd = grcl.get(GregorianCalendar.MONTH);
            host.selectedIndex = grcl.get(GregorianCalendar.DATE);
            startYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            startMonthField.setText(String.valueOf(grcl.get(Calendar.MONTH) + 1));
            startDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
            if (host.flag) {
              grcl.add(GregorianCalendar.DATE, 4);
            } else {
              grcl.add(GregorianCalendar.DATE, 6);
            }
            endYearField
                .setText(String.valueOf(grcl.get(GregorianCalendar.YEAR)));
            endMonthField.setText(String.valueOf(grcl.get(GregorianCalendar.MONTH) + 1));
            endDayField
                .setText(String.valueOf(grcl.get(GregorianCalendar.DATE)));
          }
        }
      } else {
        // A null date blanks both dates.
        startYearField.setText("");
        startMonthField.setText("");
        startDayField.setText("");
        endYearField.setText("");
        endMonthField.setText("");
        endDayField.setText("");
        // The host values are zeroed to match the blank fields.
        host.rangeStart = 0;
        host.rangeEnd = 0;
        host.selectedIndex = 0;
      }
    }
  }
}
