/*
 * Imports .hol and .ics files through ImportTask and checks both what it reports on the AppUtils
 * state and which rows land in the holiday table. importFile writes the content as UTF-8 and calls
 * doInBackground directly on the test thread, so the import has finished when it returns. holidays
 * reads every stored row, then shuts the database down.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.data.Holiday;

class CalendarImporterTest {

    private static AppUtils importFile(File folder, String name, String content) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        AppUtils state = new AppUtils(file);
        new ImportTask(state).doInBackground();
        return state;
    }

    private static ArrayList holidays() throws Exception {
        Connection conn = AppUtils.openConnection();
        ArrayList holidays = Holiday.loadAll(conn);
        // SHUTDOWN runs only after the rows are loaded, so the next open starts the database
        // again.
        conn.createStatement().execute("SHUTDOWN");
        return holidays;
    }

    @Test
    void holFileRowsAreSavedAndBadLinesReported() throws Exception {
        File folder = TestData.freshDataFolder();
        AppUtils state = importFile(folder, "a.hol",
            "Holidays\nFête du Printemps,2026/3/20\nNo comma here\n");
        assertTrue(state.isIoError());
        assertEquals("Line should be separated by a comma.", state.getTitle());
        assertEquals(3, state.getIndex());

        // Late Fête is valid and Bad Day has x as its month, reported as an invalid date.
        state = importFile(folder, "b.hol", "Holidays\nLate Fête,2026/3/20\nBad Day,2026/x/5\n");
        assertEquals("Invalid date.", state.getTitle());

        ArrayList holidays = holidays();
        // After both imports only one row is expected, Late Fête on 2026-03-20.
        assertEquals(1, holidays.size());
        assertEquals("2026-03-20 Late Fête", holidays.get(0).toString());
    }

    @Test
    void icsEventsAreSavedAsHolidays() throws Exception {
        File folder = TestData.freshDataFolder();
        AppUtils state = importFile(folder, "a.ics", "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//t//EN\r\n"
            + "BEGIN:VEVENT\r\nUID:1@t\r\nDTSTAMP:20260101T000000Z\r\nDTSTART;VALUE=DATE:20260305\r\nSUMMARY:Harvest\r\nEND:VEVENT\r\n"
            + "BEGIN:VEVENT\r\nUID:2@t\r\nDTSTAMP:20260101T000000Z\r\nDTSTART;VALUE=DATE:20260312\r\nSUMMARY:Lantern\r\nEND:VEVENT\r\n"
            + "END:VCALENDAR\r\n");
        // A good ics import reports isFailed true with no IO error and a count of 2, one per
        // VEVENT.
        assertTrue(state.isFailed());
        assertFalse(state.isIoError());
        assertEquals(2, state.getCount());

        ArrayList holidays = holidays();
        assertEquals(2, holidays.size());
        assertEquals("2026-03-05 Harvest", holidays.get(0).toString());
        assertEquals("2026-03-12 Lantern", holidays.get(1).toString());

        // A calendar cut off without its END lines cannot be parsed, which shows as an IO error
        // with its own title.
        state = importFile(TestData.freshDataFolder(), "bad.ics", "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\n");
        assertTrue(state.isIoError());
        assertEquals("Unable to import calendar.", state.getTitle());
    }
}
