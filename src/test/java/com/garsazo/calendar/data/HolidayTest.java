/*
 * Checks Holiday persistence: two inserts get ids 100 and 101, and saving a holiday whose date
 * matches an existing row updates that row even when the time of day differs. A deleted row stays
 * gone after commit and reopening, so only the renamed first holiday is left.
 */
package com.garsazo.calendar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.common.HolidayDao;

class HolidayTest {

    /**
     * Takes a 1-based month and always sets minute 30; for example, day(2026, 3, 20, 15) becomes
     * 20 March 2026 at 15:30 local time.
     */
    private static Timestamp day(int year, int month, int date, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, date, hour, 30);
        return new Timestamp(c.getTimeInMillis());
    }

    @Test
    void holidaysAreAddedEditedByDateAndRemoved() throws Exception {
        TestData.freshDataFolder();
        Connection conn = AppUtils.openConnection();
        Holiday first = new Holiday();
        first.setDate(day(2026, 3, 20, 15));
        first.setName("Spring Fair");
        first.save(conn);
        Holiday second = new Holiday();
        second.setDate(day(2026, 3, 27, 15));
        second.setName("Tea Day");
        second.save(conn);
        assertEquals(100, first.getId());
        assertEquals(101, second.getId());

        // the edit dialog hands back the same day: the row of that date is updated
        Holiday edited = (Holiday) Holiday.loadAll(conn).get(0);
        edited.setName("Spring Festival");
        edited.save(conn);
        // a row for a day that has one (an import at midnight) updates it
        Holiday imported = new Holiday();
        // Hour 0 against the 15:30 of Tea Day gives the same date at another time, so id 101 is
        // reused instead of a new id.
        imported.setDate(day(2026, 3, 27, 0));
        imported.setName("Tea Party");
        imported.save(conn);
        assertEquals(101, imported.getId());
        // Removes row 101, so only the 20 March holiday remains.
        new HolidayDao().deleteHoliday(conn, imported);
        conn.commit();
        conn.createStatement().execute("SHUTDOWN");

        conn = AppUtils.openConnection();
        ArrayList holidays = Holiday.loadAll(conn);
        conn.createStatement().execute("SHUTDOWN");
        assertEquals(1, holidays.size());
        // toString gives the date as year-month-day followed by the name, without the time.
        assertEquals("2026-03-20 Spring Festival", holidays.get(0).toString());
    }
}
