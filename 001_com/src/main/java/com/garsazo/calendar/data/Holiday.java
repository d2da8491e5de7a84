package com.garsazo.calendar.data;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.HolidayDao;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

public final class Holiday {

   /**
    * -1 marks a holiday not yet matched to a stored row. save relies on this value to choose
    * between update and insert.
    */
   private long id = -1L; //Stores the internal id (if any) for this holiday
   /**
    * Defaults to the moment of construction, so a holiday saved without a date is saved for today.
    */
   private Timestamp date = new Timestamp(Calendar.getInstance().getTimeInMillis());
   private String name = ""; //The name for the holiday

   /**
    * Returns the string representation for this object.
    *
    * @return The string representation as "YYYY-MM-DD Name". Eg: 2005-08-11 Another Holiday.
    */
   public final String toString () {
      // Calendar reads fields in the default time zone, so the printed day follows the JVM's zone.
      Calendar aCal = Calendar.getInstance();
      aCal.setTimeInMillis(date.getTime());

      StringBuffer buf = new StringBuffer();

      String year = "" + aCal.get(Calendar.YEAR);
      // Calendar months start at 0, hence the +1. Month and day are zero-padded to two digits, so
      // 5 August 2005 prints as "2005-08-05 Name".
      String month = "" + (aCal.get(Calendar.MONTH) + 1);
      if ((aCal.get(Calendar.MONTH) + 1) < 10) {
         month = "0" + month;
      }
      String day = "" + aCal.get(Calendar.DATE);
      if (aCal.get(Calendar.DATE) < 10) {
         day = "0" + day;
      }

      buf.append(year);
      buf.append("-");
      buf.append(month);
      buf.append("-");
      buf.append(day);

      buf.append(" ");
      buf.append(name);

      return buf.toString();
   }

   /**
    * Retrieves all available holiday in the system.
    *
    * @param connection The database connection for this function to work on.
    * @return The arraylist of holidays.
    * @throws DataException Error occured when loading the holiday.
    */
   public static ArrayList loadAll (Connection connection) throws DataException {

      HolidayDao dao = new HolidayDao();

      ArrayList holidays = dao.listHolidays(connection);

      return holidays;
   }

   /**
    * Saves a holiday into the database. If a holiday alread exited for the same day, this holiday will be updated instead of inserted.
    *
    * @param connection The database connection for this function to work on.
    * @throws DataException Error occured when saving the holiday.
    */
   public final void save (Connection connection) throws DataException {
      // Normalize the date by clearing the hour (within AM/PM), minutes, seconds and milliseconds.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(date.getTime());
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // This holiday's own date is replaced here, before any database call, so the caller sees
      // midnight even if the save later fails.
      date = new Timestamp(calendar.getTimeInMillis());

      //We are trying to identify if there is already a holiday for this date. If so, wee will update the same
      Holiday oldHoliday = new Holiday();
      // The lookup copy has the same normalized date, so it matches a stored holiday for this day
      // whatever time was originally set.
      oldHoliday.setDate(this.getDate());

      HolidayDao dao = new HolidayDao();
      dao.findHolidayByDate(connection, oldHoliday);
      // Any id other than the default -1 means the lookup found a row for this day. Reusing that
      // id makes this an update, which keeps one holiday per date.
      if (oldHoliday.getId() != -1) { //The date already has a holiday
         this.setId(oldHoliday.getId());

         HolidayDao holidayDao = new HolidayDao();
         holidayDao.updateHoliday(connection, this);
      } else {//The day has no holiday for now.
         // The new id is set before insertion so the inserted row carries it.
         this.setId(AppUtils.queryLong(connection, "HOLIDAY"));

         HolidayDao holidayDao = new HolidayDao();
         holidayDao.insertHoliday(connection, this);
      }
   }

   /**
    * Returns the year of this holiday
    *
    * @return The year of this holiday date.
    */
   public final int getYear () {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(date.getTime());
      return calendar.get(Calendar.YEAR);
   }

   /**
    * Returns the month (zero based) of this holiday
    *
    * @return The month of this holiday date.
    */
   public final int getMonth () {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(date.getTime());
      return calendar.get(Calendar.MONTH);
   }

   /**
    * Returns the day of the month of this holiday
    *
    * @return The day of the month of this holiday date.
    */
   public final int getDay () {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(date.getTime());
      return calendar.get(Calendar.DATE);
   }

   /**
    * Returns the date of this holiday
    *
    * @return The sql timestamp set as the date of this holiday.
    */
   public final Timestamp getDate () {
      return this.date;
   }

   /**
    * Sets the date of this holiday
    *
    * @param date The date of this holiday
    */
   public final void setDate (Timestamp date) {
      this.date = date;
   }

   /**
    * Returns the id of this holiday
    *
    * @return The long representing the id holiday.
    */
   public final long getId () {
      return this.id;
   }

   /**
    * Sets the id of this holiday
    *
    * @param id The id of this holiday
    */
   public final void setId (long id) {
      this.id = id;
   }

   /**
    * Returns the name of this holiday.
    *
    * @return The string representing the name of this holiday.
    */
   public final String getName () {
      return this.name;
   }

   /**
    * Sets the name for this holiday.
    *
    * @param name The name to set for this holiday.
    */
   public final void setName (String name) {
      this.name = name;
   }

}
