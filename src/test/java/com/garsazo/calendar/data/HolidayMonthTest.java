/*
 * Saves one holiday into a freshly created database, commits it and shuts the database down, then
 * builds a two-month CalendarQueue and checks its day boxes. The second month item's box at index
 * 20 must show the holiday name in red, while the first item's box at the same index stays empty.
 */
package com.garsazo.calendar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.app.AppUtils;

class HolidayMonthTest {

    @Test
    void aNewMonthlyCalendarMarksTheHolidaysOfItsMonth() throws Exception {
        TestData.freshDataFolder();
        Connection conn = AppUtils.openConnection();
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 20);
        Holiday holiday = new Holiday();
        holiday.setDate(new Timestamp(c.getTimeInMillis()));
        holiday.setName("Spring Fair");
        holiday.save(conn);
        conn.commit();
        // Shutting down right after the commit leaves the saved row in the database file before
        // the queue is filled.
        conn.createStatement().execute("SHUTDOWN");

        CalendarQueue queue = new CalendarQueue();
        // February to March 2026 gives two items, and the holiday is expected in item 1 (March)
        // and not in item 0 (February).
        queue.setMonthRange(2026, Calendar.FEBRUARY, 2026, Calendar.MARCH, true);
        DayBox day = (DayBox) queue.getCalendarItem(1).days.get(20);
        assertEquals("Spring Fair", day.getText());
        assertEquals(Color.RED, day.getTextColor());
        assertEquals("", ((DayBox) queue.getCalendarItem(0).days.get(20)).getText());
    }
}
