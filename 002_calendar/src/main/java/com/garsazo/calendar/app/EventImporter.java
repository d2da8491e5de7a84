package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;

import com.garsazo.calendar.config.Holiday;

final class EventImporter {
	/**
	 * Creates EventImporter object.
	 * 
	 * @param context application context
	 */
	EventImporter(CalendarFileLoader context) {
		/** save current context */
		this.context = context;

		Connection c = null;

		try {
			// connect to the database
			c = CalendarFileLoader.openCalendarDatabase();

			if (context.holidayFile) { // read from holiday file
				int row = 0;

				// convert file content to lines
				for (String holiday : context.holidays) {
					if (row != 0) { // skip header line
						String[] lines = null;

						// 1st column = name, 2nd column = date
						if ((lines = holiday.split(",")).length == 2) {
							String name = lines[0].trim();
							Calendar date = null;
							boolean validDate = false;
							int year = 0, month = 0, day = 0;

							String[] dates = lines[1].trim().split("/");

							// validate date format
							if (dates.length == 3) {
								try {
									year = Integer.parseInt(dates[0].trim());
									month = Integer.parseInt(dates[1]);
									day = Integer.parseInt(dates[2]);
									validDate = true;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}

							if (!validDate) { // date is not valid
								context.loadFailed = true;
								context.text = "Invalid date.";
								CalendarFileLoader.reportError(context, true);
							} else {

							/** save event into database */
							// set year, month and day
							date = Calendar.getInstance();
							date.set(Calendar.YEAR, year);
							date.set(Calendar.MONTH, month - 1);
							date.set(Calendar.DATE, day);

							Timestamp time = new Timestamp(
									date.getTimeInMillis());

							// create new event object and add it to the
							// database
							Holiday event = new Holiday();
							event.setDate(time);
							event.setName(name);
							event.save(c);

							// add new event into account
							context.events.add(event);
							}
						} else {
							context.loadFailed = true;
							CalendarFileLoader.reportError(context, true);
							context.text = "Line should be separated by a comma.";
						}
					}

					row++;
					context.index++;
				}
			} else { // event file (iCalendar file format)
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

				// load all components (VEVENT) into database
				for (Iterator<?> i = context.calendar.getComponents().iterator(); i
						.hasNext();) {
					Component component = (Component) i.next();
					int count = 0;
					Holiday holiday = new Holiday();

					// read all the properties (DTSTART and SUMMARY) within
					// current component
					for (Iterator<?> j = component.getProperties().iterator(); j
							.hasNext();) {
						Property property = (Property) j.next();

						// check for DTSTART property
						if (property.getName().equalsIgnoreCase("DTSTART")) {
							// convert value to date
							Date dateValue = format.parse(property.getValue());

							holiday.setDate(new Timestamp(dateValue.getTime()));
							count++;
						}

						// check for SUMMARY property
						if (property.getName().equalsIgnoreCase("SUMMARY")) {
							holiday.setName(property.getValue());
							count++;
						}

						// check whether both DTSTART and SUMMARY has been read
						if (count == 2) {
							// add new event into database
							holiday.save(c);

							// add new event into account
							context.events.add(holiday);

							break;
						}
					}

					context.index++;
				}
			}

			c.commit();

			c.close();

			// flag the loader as finished
			context.loadFailed = true;
		} catch (Exception e) {
			e.printStackTrace();
			context.loadFailed = true;
			context.errorOccurred = true;
			context.text = "Unable to import calendar.";
		}
	}

	private CalendarFileLoader context;
}
