/*
 * Drives the shared main window through its command strings and dialogs to check monthly
 * calendars. It covers creating a calendar from the range dialog, keeping typed text, bold style
 * and a stock icon through save, close and reopen by file drop, handing a second start's file to
 * the running window, moving to the next month, and filling weekly recurring events. One MainFrame
 * from MainWindowFixture is started before all tests and stopped after them. Frames opened by
 * earlier tests stay in openFrames, so helpers find frames by count and days by lookup instead of
 * fixed positions. Dialog steps run on the Swing event thread.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garsazo.calendar.data.DayBox;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.data.RecurringRule;

class CalendarDocumentTest {

    /**
     * Shared by every test; start() also stores it in MainLauncher.mainFrame.
     */
    static MainFrame main;

    @BeforeAll
    static void start() throws Exception {
        main = MainWindowFixture.start();
        MainLauncher.mainFrame = main;
    }

    @AfterAll
    static void stop() throws Exception {
        MainWindowFixture.stop();
    }

    /** File > New > Monthly Calendar for January to March 2027, approved in the range dialog. */
    private static CalendarFrame newMonthly() throws Exception {
        // The frame count before the command is the index the new frame will take once the dialog
        // is confirmed; the loop below polls every 50 ms until openFrames grows.
        int before = main.openFrames.size();
        MainWindowFixture.command(main, "NEW_MONTHLY");
        RangeDialog range = MainWindowFixture.waitFor(RangeDialog.class);
        // Months are zero-based: 0 to 2 is January to March 2027, three pages; fields are set and
        // confirm() called together on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            range.fromYear = 2027;
            range.toYear = 2027;
            range.fromMonth = 0;
            range.toMonth = 2;
            range.confirm();
        });
        while (main.openFrames.size() == before)
            Thread.sleep(50);
        return (CalendarFrame) main.openFrames.get(before);
    }

    /**
     * Returns the list position of the first DayBox on the page at getLastId() whose getDay()
     * equals day, or fails the test with an AssertionError when none matches; day() uses it to
     * return that DayBox.
     */
    private static int dayIndex(CalendarFrame frame, int day) {
        for (int i = 0; i < frame.calendar.getCalendarItem(frame.calendar.getLastId()).days.size(); i++)
            if (((DayBox) frame.calendar.getCalendarItem(frame.calendar.getLastId()).days.get(i)).getDay() == day)
                return i;
        throw new AssertionError("no day " + day);
    }

    private static DayBox day(CalendarFrame frame, int day) {
        return (DayBox) frame.calendar.getCalendarItem(frame.calendar.getLastId()).days.get(dayIndex(frame, day));
    }

    @Test
    void newMonthlyCalendarTakesTheRangeAndTheWeekStartAndRefusesAnInvertedRange() throws Exception {
        // registered is false during this test and set back to true at its end.
        MainFrame.registered = false;
        MainWindowFixture.command(main, "NEW_MONTHLY");
        RangeDialog range = MainWindowFixture.waitFor(RangeDialog.class);
        // toYear one below fromYear makes an inverted range; confirm() is queued with invokeLater
        // because it shows a modal MessageDialog, which the next line closes once it appears.
        SwingUtilities.invokeLater(() -> {
            range.toYear = range.fromYear - 1;
            range.confirm();
        });
        SwingUtilities.invokeLater(MainWindowFixture.waitFor(MessageDialog.class)::dispose);
        // An empty invokeAndWait waits for the queued confirm and dispose to run before
        // isConfirmed() is read.
        SwingUtilities.invokeAndWait(() -> {});
        assertFalse(range.isConfirmed());
        SwingUtilities.invokeAndWait(range::dispose);
        range.setLocation(10, 20);
        assertEquals(20, range.getY());

        CalendarFrame frame = newMonthly();
        assertEquals(3, frame.calendar.getCalendarList().size());
        // The new monthly calendar has three pages and does not start its weeks on Sunday.
        assertFalse(frame.calendar.isStartFromSun());
        MainFrame.registered = true;
    }

    @Test
    void typedAndStyledDaysAreSavedAndOpenAgainWhenTheFileIsDropped() throws Exception {
        CalendarFrame frame = newMonthly();
        File file = frame.file;
        // Puts the cursor on the 15th of the last-shown page and writes into the first cell row
        // there, so the BOLD command acts on that day.
        SwingUtilities.invokeAndWait(() -> {
            frame.cursorIndex = dayIndex(frame, 15);
            frame.focusedDay = 0;
            frame.cells[0][frame.cursorIndex].setText("Project review");
        });
        MainWindowFixture.command(main, "BOLD");
        MainWindowFixture.command(main, "SAVE");
        MainWindowFixture.command(main, "CLOSE");
        // After CLOSE the file is no longer in frameIds, so the drop below has to open it from
        // disk.
        assertFalse(main.frameIds.contains(file));

        // The file is dropped through FileDropHandler with a StartupTask on the event thread; the
        // reopened frame is the one in openFrames at the file's index in frameIds.
        SwingUtilities.invokeAndWait(() -> new FileDropHandler(new StartupTask(main, "")).startup(new File[] {file}));
        CalendarFrame reopened = (CalendarFrame) main.openFrames.get(main.frameIds.indexOf(file));
        assertEquals("Project review", day(reopened, 15).getText());
        assertTrue(day(reopened, 15).isBold());
    }

    @Test
    void aStockIconInADayComesBackWhenTheCalendarIsOpenedAgain() throws Exception {
        CalendarFrame frame = newMonthly();
        File file = frame.file;
        SwingUtilities.invokeAndWait(() -> {
            frame.cursorIndex = dayIndex(frame, 9);
            frame.focusedDay = 0;
        });
        // INSERT_ICON is queued with invokeLater since it opens the modal IconPickerDialog, which
        // the test then fills and confirms on the event thread.
        SwingUtilities.invokeLater(() -> main.commandListener.actionPerformed(new ActionEvent(main, 0, "INSERT_ICON")));
        IconPickerDialog icons = MainWindowFixture.waitFor(IconPickerDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            icons.selectedIconName = "star.png";
            icons.confirm();
            icons.dispose();
        });
        MainWindowFixture.command(main, "SAVE");
        MainWindowFixture.command(main, "CLOSE");
        SwingUtilities.invokeAndWait(() -> new FileDropHandler(new StartupTask(main, "")).startup(new File[] {file}));
        CalendarFrame reopened = (CalendarFrame) main.openFrames.get(main.frameIds.indexOf(file));
        assertEquals("star.png", day(reopened, 9).getIcon());
        // Besides the name in the DayBox, the icon file must exist under the temp folder, in the
        // calendar's directory and a subfolder named by the day number, 9.
        assertTrue(new File(LicenseManager.resolvePath("temp"), reopened.calendar.getDirectory() + File.separator + 9 + File.separator + "star.png").exists());
    }

    @Test
    void aSecondStartHandsItsFileToTheRunningWindow() throws Exception {
        CalendarFrame frame = newMonthly();
        File file = frame.file;
        MainWindowFixture.command(main, "SAVE");
        MainWindowFixture.command(main, "CLOSE");
        // openNewInstance gets the prefix followed by the file path and opens the closed file in
        // this window.
        SwingUtilities.invokeAndWait(() -> new DocumentOpenListener(null).openNewInstance("EvsSclNewInstance$$" + file.getPath()));
        assertTrue(main.frameIds.contains(file));
        CalendarFrame reopened = (CalendarFrame) main.openFrames.get(main.frameIds.indexOf(file));
        // handed again while another calendar is in front: it comes back as the active one
        MainWindowFixture.command(main, "TO_FRONT-" + main.openFrames.indexOf(newMonthly()));
        // newMonthly() opened another frame and TO_FRONT- with its openFrames index brought it
        // forward, so the reopened frame is no longer active.
        assertTrue(reopened != main.activeFrame);
        SwingUtilities.invokeAndWait(() -> new DocumentOpenListener(null).openNewInstance("EvsSclNewInstance$$" + file.getPath()));
        // Handing the same file again while it is open makes its existing frame the active one.
        assertEquals(reopened, main.activeFrame);
    }

    @Test
    void nextMonthShowsTheFollowingPageAndTheWindowMenuBringsACalendarBack() throws Exception {
        CalendarFrame frame = newMonthly();
        // NextMonthAction moves from page 0 to page 1: getLastId() and viewMonth both become 1.
        SwingUtilities.invokeAndWait(() -> new NextMonthAction(frame).actionPerformed(null));
        assertEquals(1, frame.calendar.getLastId());
        assertEquals(1, frame.viewMonth);

        CalendarFrame other = newMonthly();
        SwingUtilities.invokeAndWait(other::moveToFront);
        // Bringing the second frame forward leaves the first at a z-order above 0; TO_FRONT- with
        // its openFrames index returns it to 0 and makes it activeFrame.
        assertTrue(main.desktopPane.getComponentZOrder(frame) > 0);
        MainWindowFixture.command(main, "TO_FRONT-" + main.openFrames.indexOf(frame));
        assertEquals(0, main.desktopPane.getComponentZOrder(frame));
        assertEquals(frame, main.activeFrame);
    }

    @Test
    void aWeeklyRecurringEventNeedsATextAndFillsItsDaysUntilRemoved() throws Exception {
        CalendarFrame frame = newMonthly();
        // The event starts from the day at list position 4 of the shown page.
        SwingUtilities.invokeAndWait(() -> frame.cursorIndex = 4);
        SwingUtilities.invokeLater(() -> new RecurringEventsAction(frame).actionPerformed(null));
        EventDialog event = MainWindowFixture.waitFor(EventDialog.class);
        // The first validateInput runs with no text, so a MessageDialog appears and is closed
        // without any day being filled.
        SwingUtilities.invokeLater(event::validateInput);
        SwingUtilities.invokeLater(MainWindowFixture.waitFor(MessageDialog.class)::dispose);
        SwingUtilities.invokeAndWait(() -> {
            event.editor.setText("Gym");
            // The end is the start plus 14 days, 14 × 24 × 3600 × 1000 = 1,209,600,000 ms, weekly
            // with interval 1: the 4th, 11th and 18th get the text, and the 25th, 21 days on,
            // stays empty.
            event.endDate = new Timestamp(event.startDate.getTime() + 14 * 24 * 3600 * 1000L);
            event.repeatInterval = 1;
            event.validateInput();
        });
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals("Gym", day(frame, 4).getText());
        assertEquals("Gym", day(frame, 11).getText());
        assertEquals("Gym", day(frame, 18).getText());
        assertEquals("", day(frame, 25).getText());

        // fillEvents is run again over the rule's own start and end dates with these arguments;
        // afterwards the 11th is empty, so this call removes the filled text.
        RecurringRule rule = (RecurringRule) frame.calendar.getRecurringList().get(0);
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(rule.getStartDate().getTime());
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(rule.getEndDate().getTime());
        SwingUtilities.invokeAndWait(() -> frame.fillEvents(rule, false, false, from, to, 0, false, 5, 7));
        assertEquals("", day(frame, 11).getText());
    }
}
