/*
 * On the first click of the Mon-Fri button, narrows the dialog's current range. If wholeWeek is
 * set, it moves the start date one day forward and the end date one day back; otherwise it moves
 * only the end date back two days. Each shifted date is written both into the RangeDialog's picked
 * or last fields, with a zero-based month, and into the matching text fields, with a one-based
 * month. The dialog's firstChange flag makes this happen at most once.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JTextField;

/**
 * WeekdayRangeListener responds to the Mon-Fri button.
 *
 **/

final class WeekdayRangeListener implements ActionListener
{
  // Range dialog
  private RangeDialog dialog;

  /**
   * Fields shown to the user; this listener overwrites them with one-based month numbers.
   */
  private final JTextField startYearField;
  private final JTextField startMonthField;
  private final JTextField startDayField;
  private final JTextField endYearField;
  private final JTextField endMonthField;
  private final JTextField endDayField;
  
  // Constructor
  WeekdayRangeListener(RangeDialog dialog, JTextField startYearField, JTextField startMonthField, JTextField startDayField, JTextField endYearField, JTextField endMonthField, JTextField endDayField)
  {
    this.dialog = dialog;
    this.startYearField = startYearField;
    this.startMonthField = startMonthField;
    this.startDayField = startDayField;
    this.endYearField = endYearField;
    this.endMonthField = endMonthField;
    this.endDayField = endDayField;
  }

  // Click event handler.
  @Override
  public final void actionPerformed(ActionEvent e)
  {
  	if ( dialog.firstChange )
  	{
  		// A zero pickedYear or pickedDay skips the shift, but firstChange is still cleared.
  		// pickedMonth is not checked here.
  		if ( !( dialog.pickedYear==0 || dialog.pickedDay==0 ) )
  		{
          	if ( dialog.wholeWeek )
          	{
          		// Move the start date forward and the end date back by one day
          		Calendar calendar = Calendar.getInstance();
          		// Calendar.set takes a zero-based month, so pickedMonth is kept zero-based, and
          		// only the displayed value gets +1.
          		calendar.set(dialog.pickedYear, dialog.pickedMonth, dialog.pickedDay);
          		// add rolls over month and year ends. For example, month 0 day 31 becomes month 1
          		// day 1, so the field shows 2/1.
          		calendar.add(Calendar.DAY_OF_MONTH, 1);
          		int startYear = calendar.get(Calendar.YEAR);
          		int startMonth = calendar.get(Calendar.MONTH)+1;
          		int startDay = calendar.get(Calendar.DAY_OF_MONTH);
          		dialog.pickedYear = calendar.get(Calendar.YEAR);
          		dialog.pickedMonth = calendar.get(Calendar.MONTH);
          		dialog.pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
          		startYearField.setText(String.valueOf(startYear));
          		startMonthField.setText(String.valueOf(startMonth));
          		startDayField.setText(String.valueOf(startDay));
          		
          		Calendar endCalendar = Calendar.getInstance();
          		endCalendar.set(dialog.lastYear, dialog.lastMonth, dialog.lastDay);
          		endCalendar.add(Calendar.DAY_OF_MONTH, -1);
          		int endYear = endCalendar.get(Calendar.YEAR);
          		int endMonth = endCalendar.get(Calendar.MONTH)+1;
          		int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
          		dialog.lastYear = endCalendar.get(Calendar.YEAR);
          		dialog.lastMonth = endCalendar.get(Calendar.MONTH);
          		dialog.lastDay = endCalendar.get(Calendar.DAY_OF_MONTH);
          		endYearField.setText(String.valueOf(endYear));
          		endMonthField.setText(String.valueOf(endMonth));
          		endDayField.setText(String.valueOf(endDay));
          	}
          	else
          	{
          		// Move the end date back by two days
          		Calendar calendar = Calendar.getInstance();
          		calendar.set(dialog.lastYear, dialog.lastMonth, dialog.lastDay);
          		// For example, lastMonth 0 and lastDay 1 in year Y become year Y-1, month 11, day
          		// 30, and the fields show 12/30.
          		calendar.add(Calendar.DAY_OF_MONTH, -2);
          		int endYear = calendar.get(Calendar.YEAR);
          		int endMonth = calendar.get(Calendar.MONTH)+1;
          		int endDay = calendar.get(Calendar.DAY_OF_MONTH);
          		dialog.lastYear = calendar.get(Calendar.YEAR);
          		dialog.lastMonth = calendar.get(Calendar.MONTH);
          		dialog.lastDay = calendar.get(Calendar.DAY_OF_MONTH);
          		endYearField.setText(String.valueOf(endYear));
          		endMonthField.setText(String.valueOf(endMonth));
          		endDayField.setText(String.valueOf(endDay));
          	}
  		}
  		// Cleared outside the inner check, so a click with no picked date still uses up the one
  		// change.
  		dialog.firstChange = false;
  	}
  }

}
