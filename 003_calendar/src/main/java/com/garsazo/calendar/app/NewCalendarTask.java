/*
 * Creates a new monthly, weekly or daily calendar window when run, usually queued by
 * ActionDispatcher for a NEW_ command. It shows a wait cursor and may show a purchase reminder. If
 * the activation check passes, it opens a settings dialog for the type given by the command's
 * suffix. When the dialog is confirmed, it creates a CalendarDocument tied to a fresh randomly
 * named .scl file in the application folder and registers it with the frame's open-document lists
 * and desktop. The cursor is then reset and a trial reminder is shown whatever happened before.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;

import com.garsazo.calendar.printing.AppUtils;

/**
 * Runnable task for creating a new calendar document.
 *
 */
final class NewCalendarTask implements Runnable {

    /** Reference to the ActionDispatcher that created this task. */
    private ActionDispatcher owner;

    /** The command specifying the type of calendar to create. */
    private final String command;

    /**
     * Constructs a new task for creating a calendar document.
     *
     * @param actionDispatcher The ActionDispatcher owning this task.
     * @param command The command string specifying the calendar type (e.g., "NEW_MONTHLY", "NEW_WEEKLY", "NEW_DAILY").
     */
    NewCalendarTask(ActionDispatcher actionDispatcher, String command) {
        // The owner gives access to the main frame. The command is kept unchanged so run can test
        // its suffix.
        this.owner = actionDispatcher;
        this.command = command;
    }

    /**
     * This runs when the task executes; ActionDispatcher queues it with invokeLater. The wait
     * cursor set at the start is reset near the end of this method.
     */
    @Override
    public final void run() {
        this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The reminder is only informational. Document creation below depends on the separate
        // activation check, not on this result.
        if (!AppUtils.checkLicense()) {
            String[] warningMessage = {"If you found this software useful, please consider purchase a license."};
            AppUtils.showMessage(this.owner.frame, "Buy now", "Buy now and get a full version", warningMessage);
        }

        LicenseChecker2 licenseChecker = new LicenseChecker2();

        // When activation is not confirmed, no dialog opens and nothing is created, but the cursor
        // reset and trial reminder at the end still run.
        if (licenseChecker.checkActivation(1)) {
            // Determine the type of calendar to create based on the command string.
            if (command.endsWith("MONTHLY")) {
                CalendarSettingsDialog monthlySettings = new CalendarSettingsDialog(this.owner.frame, this.owner.frame.messages, "SCL_TYPE_MONTH");
                monthlySettings.show();

                // Nothing is created unless the dialog reports confirmation. Cancelling just falls
                // through to the cursor reset.
                if (monthlySettings.isConfirmed()) {
                    // Generate a unique file name for the monthly calendar.
                    File monthlyFile;
                    // Draws a name from 0 to 99999999, for example 0.5 × 99999999 rounded gives
                    // 50000000.scl, and draws again while that file exists. The file itself is not
                    // created here.
                    do {
                        monthlyFile = new File(
                                this.owner.frame.appFolder + File.separator +
                                        Math.round(Math.random() * 99999999) + ".scl"
                        );
                    } while (monthlyFile.exists());

                    // The window count is passed and then incremented, so count 3 gives this
                    // document number 3 and leaves the count at 4 for the next one.
                    CalendarDocument monthlyCalendarDocument = new CalendarDocument(
                            this.owner.frame, this.owner.frame.messages, monthlyFile, this.owner.frame.windowCount++,
                            monthlySettings.getYear(), monthlySettings.getMonth(), monthlySettings.getLayoutOne(), monthlySettings.getLayoutTwo()
                    );
                    monthlyCalendarDocument.setCalendarType("SCL_TYPE_MONTH");
                    monthlyCalendarDocument.initialize();
                    // The document listens to its own internal frame and component events. It is
                    // registered after initialize, which comes after the type is set.
                    monthlyCalendarDocument.addInternalFrameListener(monthlyCalendarDocument);
                    monthlyCalendarDocument.addComponentListener(monthlyCalendarDocument);

                    // Add the new document to the list of open documents and desktop.
                    this.owner.frame.openDocuments.add(monthlyCalendarDocument);
                    // openDocuments and openDocumentIds are appended together, so one index refers
                    // to both a window and its file. ActionDispatcher's TO_FRONT-n relies on that
                    // index into openDocuments.
                    this.owner.frame.openDocumentIds.add(monthlyFile);
                    this.owner.frame.desktop.add(monthlyCalendarDocument);

                    // Only when this option loads as true is the new window brought forward,
                    // activated and deiconified. Otherwise it is added to the desktop without
                    // being focused.
                    if (OptionsDialog2.loadMaxDocWindows()) {
                        monthlyCalendarDocument.moveToFront();
                        this.owner.frame.desktop.getDesktopManager().activateFrame(monthlyCalendarDocument);
                        this.owner.frame.desktop.getDesktopManager().deiconifyFrame(monthlyCalendarDocument);
                    }
                }
            } else if (command.endsWith("WEEKLY")) {
                CalendarSettingsDialog weeklySettings = new CalendarSettingsDialog(this.owner.frame, this.owner.frame.messages, "SCL_TYPE_WEEK");
                weeklySettings.show();

                if (weeklySettings.isConfirmed()) {
                    // Generate a unique file name for the weekly calendar.
                    File weeklyFile;
                    do {
                        weeklyFile = new File(
                                this.owner.frame.appFolder + File.separator +
                                        Math.round(Math.random() * 99999999) + ".scl"
                        );
                    } while (weeklyFile.exists());

                    // The weekly form also takes week count, first day of week, days shown, and a
                    // start time, end time and time interval. The year comes from getY rather than
                    // getYear as in the monthly case.
                    CalendarDocument weeklyCalendarDocument = new CalendarDocument(
                            this.owner.frame, this.owner.frame.messages, weeklyFile, this.owner.frame.windowCount++,
                            weeklySettings.getY(), weeklySettings.getStartMonth(), weeklySettings.getStartDay(),
                            weeklySettings.getWeekCount(), weeklySettings.getFirstDayOfWeek(), weeklySettings.getDaysShown(),
                            weeklySettings.getStartTime(), weeklySettings.getEndTime(), weeklySettings.getTimeInterval()
                    );
                    weeklyCalendarDocument.setCalendarType("SCL_TYPE_WEEK");
                    weeklyCalendarDocument.initialize();
                    weeklyCalendarDocument.addInternalFrameListener(weeklyCalendarDocument);
                    weeklyCalendarDocument.addComponentListener(weeklyCalendarDocument);

                    // Add the new document to the list of open documents and desktop.
                    this.owner.frame.openDocuments.add(weeklyCalendarDocument);
                    this.owner.frame.openDocumentIds.add(weeklyFile);
                    this.owner.frame.desktop.add(weeklyCalendarDocument);

                    if (OptionsDialog2.loadMaxDocWindows()) {
                        weeklyCalendarDocument.moveToFront();
                        this.owner.frame.desktop.getDesktopManager().activateFrame(weeklyCalendarDocument);
                        this.owner.frame.desktop.getDesktopManager().deiconifyFrame(weeklyCalendarDocument);
                    }
                }
            } else if (command.endsWith("DAILY")) {
                CalendarSettingsDialog dailySettings = new CalendarSettingsDialog(this.owner.frame, this.owner.frame.messages, "SCL_TYPE_DAY");
                dailySettings.show();

                if (dailySettings.isConfirmed()) {
                    // Generate a unique file name for the daily calendar.
                    File dailyFile;
                    do {
                        dailyFile = new File(
                                this.owner.frame.appFolder + File.separator +
                                        Math.round(Math.random() * 99999999) + ".scl"
                        );
                    } while (dailyFile.exists());

                    // The daily form takes the start date plus start and end times, with no week
                    // or interval settings.
                    CalendarDocument dailyCalendarDocument = new CalendarDocument(
                            this.owner.frame, this.owner.frame.messages, dailyFile, this.owner.frame.windowCount++,
                            dailySettings.getY(), dailySettings.getStartMonth(), dailySettings.getStartDay(),
                            dailySettings.getStartTime(), dailySettings.getEndTime()
                    );
                    dailyCalendarDocument.setCalendarType("SCL_TYPE_DAY");
                    dailyCalendarDocument.initialize();
                    dailyCalendarDocument.addInternalFrameListener(dailyCalendarDocument);
                    dailyCalendarDocument.addComponentListener(dailyCalendarDocument);

                    // Add the new document to the list of open documents and desktop.
                    this.owner.frame.openDocuments.add(dailyCalendarDocument);
                    this.owner.frame.openDocumentIds.add(dailyFile);
                    this.owner.frame.desktop.add(dailyCalendarDocument);

                    // The same option controls whether the daily window is brought forward.
                    if (OptionsDialog2.loadMaxDocWindows()) {
                        dailyCalendarDocument.moveToFront();
                        this.owner.frame.desktop.getDesktopManager().activateFrame(dailyCalendarDocument);
                        this.owner.frame.desktop.getDesktopManager().deiconifyFrame(dailyCalendarDocument);
                    }
                }
            }
        }

        this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Runs on every path through the method, including when activation failed or the dialog
        // was cancelled.
        licenseChecker.showTrialReminder(this.owner.frame.messages);
    }
}
