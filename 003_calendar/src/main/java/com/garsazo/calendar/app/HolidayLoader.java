/*
 * Reads holiday records from the importer and saves each one to the database, doing all its work
 * inside the constructor. It branches on the importer's fromText flag: one path reads
 * comma-separated lines naming a holiday and a year/month/day date, the other reads DTSTART and
 * SUMMARY from each iCalendar component. Progress and results go back through the importer's
 * shared fields: processed, records, done, failed and errorMessage.
 */
package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;

import com.garsazo.calendar.model.HolidayRecord;

/**
 * holds the code that saves holiday records.
 */
final class HolidayLoader {
	/**
	 * creates a holiday loader that saves the holiday records read
	 * by the importer.
	 * 
	 * @param importer the importer class.
	 */
	HolidayLoader(Browser importer) {
		try {
			Connection connection = Browser.openConnection();
			
			if (importer.fromText == true) {
				int numb = 0;
				for (String line : (ArrayList<String>) importer.lines) {
					// the first line is a header
					if (numb == 0) {
						// The header line still counts as processed, so processed tracks every
						// line read.
						numb++;
						importer.processed++;
						continue;
					}
					
					// A line must split into exactly two tokens, so a holiday name containing a
					// comma stops the import with an error.
					String[] tokens = line.split(",");
					if (tokens.length != 2) {
						importer.done = true;
						importer.failed = true;
						importer.errorMessage = "Line should be separated by a comma.";
						break;
					} else {
						int year = 0, month = 0, day = 0;
						tokens[0] = tokens[0].trim();
						String[] dateParts = tokens[1].trim().split("/");
						if (dateParts.length == 3) {
							try {
								year = Integer.parseInt(dateParts[0].trim());
								month = Integer.parseInt(dateParts[1]);
								day = Integer.parseInt(dateParts[2]);
							} catch (NumberFormatException ex) {
								ex.printStackTrace();
								importer.done = true;
								importer.failed = true;
								importer.errorMessage = "Invalid date.";
								break;
							}
						} else {
							importer.done = true;
							importer.failed = true;
							importer.errorMessage = "Invalid date.";
							break;
						}
						
						// Only year, month and day are set, so the time of day stays the current
						// one; months are zero-based, so an input month of 3 is stored as 2.
						Calendar cal = Calendar.getInstance();
						cal.set(Calendar.YEAR, year);
						cal.set(Calendar.MONTH, month - 1);
						cal.set(Calendar.DAY_OF_MONTH, day);
						Timestamp stamp = new Timestamp(cal.getTimeInMillis());
						
						HolidayRecord record = new HolidayRecord();
						record.setDate(stamp);
						record.setName(tokens[0]);
						record.save(connection);
						
						importer.records.add(record);						
					}
					
					numb++;
					importer.processed++;
				}
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				for (Iterator compIterator = importer.calendar.getComponents().iterator();
						compIterator.hasNext();) {
					Component comp = (Component) compIterator.next();
					HolidayRecord record = new HolidayRecord();
					int match = 0;
					for (Iterator propIterator = comp.getProperties().iterator();
							propIterator.hasNext();) {
						Property prop = (Property) propIterator.next();
						if (prop.getName().equalsIgnoreCase(Property.DTSTART)) {
							Date date = format.parse(prop.getValue());
							record.setDate(new Timestamp(date.getTime()));
							match++;
						}
						
						if (prop.getName().equalsIgnoreCase(Property.SUMMARY)) {
							record.setName(prop.getValue());
							match++;
						}
						
						// A record is saved once two matches are counted; a component without both
						// is counted as processed but not saved.
						if (match == 2) {
							record.save(connection);
							importer.records.add(record);
							break;
						}
					}
					
					importer.processed++;
				}
			}
			
			// A break out of the text loop still reaches this commit, so records saved before the
			// bad line are kept.
			connection.commit();
			connection.close();
			
			importer.done = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			importer.done = true;
			importer.failed = true;
			importer.errorMessage = ex.toString();
		}
	}
}
