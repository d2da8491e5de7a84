/*
 * Reads holiday entries held by appUtils, either comma separated text lines or ical components,
 * turns each into a Holiday, saves it on one shared connection and adds it to appUtils.entries.
 * The appUtils.holidayFile flag picks the path, and appUtils.index advances once per line or
 * component. Problems are reported through the failed, ioError and title fields, not thrown.
 */
package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import com.garsazo.calendar.data.Holiday;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;

/**
* Imports the holiday file or the ical file into the database.
*/
final class CalendarImporter {
  /**
  * Imports holiday into database.
  *
  * @param appUtils holds the entries to import and the import state.
  */
  CalendarImporter(AppUtils appUtils) {
    try {
      Connection conn = appUtils.openConnection();

      if (appUtils.holidayFile) {
        int counter = 0;

        for (String strLine : (ArrayList<String>) appUtils.holidays) {
          // Counter is 0 only for the first line, so that line is never parsed as a holiday.
          if (counter != 0) {
            String[] delim = null;

            // A line must split into exactly two fields; a name containing a comma gives three and
            // is rejected.
            if ((delim = strLine.split(",")).length == 2) {
              String holidayName = delim[0].trim();
              String[] holidayDate = delim[1].trim().split("/");
              int year = 0;
              int month = 0;
              int day = 0;

              // expect date format to be yyyy/MM/dd
              if (holidayDate.length == 3) {
                // Fields parse in year, month, day order, so any failure leaves day at 0.
                try {
                  year = Integer.parseInt(holidayDate[0].trim());
                  month = Integer.parseInt(holidayDate[1]);
                  day = Integer.parseInt(holidayDate[2]);
                } catch (NumberFormatException ne) {
                  ne.printStackTrace();
                  appUtils.failed = true;
                  appUtils.ioError = true;
                  appUtils.title = "Invalid date.";
                }
              } else {
                appUtils.failed = true;
                appUtils.ioError = true;
                appUtils.title = "Invalid date.";
              }

              // Only year, month and day are set, so the time fields keep the current moment from
              // getInstance.
              Calendar c = Calendar.getInstance();

              c.set(Calendar.YEAR, year);
              // Calendar months are zero-based: a file month of 3 becomes 2.
              c.set(Calendar.MONTH, month - 1);
              c.set(Calendar.DATE, day);

              Timestamp dateTimestamp = new Timestamp(c.getTimeInMillis());

              Holiday holiday = new Holiday();

              holiday.setDate(dateTimestamp);
              holiday.setName(holidayName);
              // Day stays 0 after a parse error or wrong field count, so such lines are not saved,
              // yet the loop goes on.
              if (day != 0) {
                holiday.save(conn);

                // add holiday
                appUtils.entries.add(holiday);
              }
            } else {
              appUtils.failed = true;
              appUtils.ioError = true;
              appUtils.title = "Line should be separated by a comma.";
            }
          }

          counter++;
          appUtils.index++;
        }
      } else {
        //***********************************************************************
        // For ical file
        ////////////////////////////////////////////////

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        // Each component gets a fresh Holiday and counter, which counts DTSTART and SUMMARY
        // matches.
        for (Iterator i = appUtils.calendar.getComponents().iterator();
             i.hasNext(); ) {
          Component component = (Component) i.next();

          Holiday holiday = new Holiday();
          int counter = 0;

          for (Iterator j = component.getProperties().iterator();
               j.hasNext(); ) {
            Property property = (Property) j.next();

            if (property.getName().equalsIgnoreCase("DTSTART")) {
              // A value not in yyyyMMdd form throws, reaching the outer catch and ending the whole
              // import before commit.
              Date date = format.parse(property.getValue());

              holiday.setDate(new Timestamp(date.getTime()));
              counter++;
            }

            if (property.getName().equalsIgnoreCase("SUMMARY")) {
              holiday.setName(property.getValue());
              counter++;
            }

            // At two matches the holiday is saved and the remaining properties are skipped; a
            // component missing either is never saved.
            if (counter == 2) {
              holiday.save(conn);
              appUtils.entries.add(holiday);

              break;
            }
          }

          appUtils.index++;
        }
      }

      // Saves become permanent only here; an earlier exception skips both commit and close.
      conn.commit();
      conn.close();
      appUtils.failed = true;
    } catch (Exception ex) {
      ex.printStackTrace();
      appUtils.failed = true;
      appUtils.ioError = true;
      appUtils.title = "Unable to import calendar.";
    }
  }
}
