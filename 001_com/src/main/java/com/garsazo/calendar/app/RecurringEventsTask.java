/*
 * Runs the add-recurring-events flow for the calendar frame reached through the action's owner. It
 * opens an event dialog that starts at the frame's selected day and is bounded by the calendar's
 * first and last month keys. If the user confirms, it sets the chosen dates to midnight and calls
 * the frame's pasteEvents either once for a plain interval or once per target weekday. Unless
 * pasting left overwriteChoice at 6, it then records the recurring event and shows a confirmation;
 * that shared frame field is reset here before each run.
 */
package com.garsazo.calendar.app;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JFrame;

import com.garsazo.calendar.common.MessageBox;

final class RecurringEventsTask implements Runnable {
    private RecurringEventsAction action;
    
    RecurringEventsTask(RecurringEventsAction action) {
        this.action = action;
    }
    
    @Override
    public final void run() {
        // Reset the overwrite choice to default for next time use
        this.action.owner.overwriteChoice = 0;
        
        // Determine the currently selected date and use it as the event start date
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, this.action.owner.viewYear);
        currentDate.set(Calendar.MONTH, this.action.owner.viewMonth);
        // cursorIndex is used as the day of month; Calendar is lenient by default, so an
        // out-of-range day rolls over into the neighbouring month.
        currentDate.set(Calendar.DATE, this.action.owner.cursorIndex);
        
        // Find the first and last month of the calendar
        ArrayList months = this.action.owner.calendar.getMonths();
        // The first and last keys bound the dialog's range; an empty month list makes get(0) throw
        // IndexOutOfBoundsException.
        String firstMonth = (String)months.get(0);
        String lastMonth = (String)months.get(months.size() - 1);
        
        // Display event dialog
        final EventDialog dialog = new EventDialog(new JFrame(), this.action.owner.messages, new Timestamp(currentDate.getTimeInMillis()), firstMonth, lastMonth, this.action.owner.calendar.isStartFromSun());
        dialog.buildLayout();
        
        if (dialog.isConfirmed()) {
            // Set the start date to 00:00 AM, this will be where wee start from
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(dialog.getStartDate().getTime());
            startDate.set(Calendar.HOUR_OF_DAY, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            
            // Set the end date to 00:00 AM, this will be where we stop
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeInMillis(dialog.getEndDate().getTime());
            // Clearing hour, minute, second and millisecond makes the end bound midnight, matching
            // the midnight-aligned currDate handed on with it.
            endDate.set(Calendar.HOUR_OF_DAY, 0);
            endDate.set(Calendar.MINUTE, 0);
            endDate.set(Calendar.SECOND, 0);
            endDate.set(Calendar.MILLISECOND, 0);
            
            // Set the current date to 00:00 AM, this will be the temporary location
            Calendar currDate = Calendar.getInstance();
            // The same currDate instance is passed to every pasteEvents call below, including each
            // call of the multi-weekday branches.
            currDate.setTimeInMillis(dialog.getStartDate().getTime());
            currDate.set(Calendar.HOUR_OF_DAY, 0);
            currDate.set(Calendar.MINUTE, 0);
            currDate.set(Calendar.SECOND, 0);
            currDate.set(Calendar.MILLISECOND, 0);
            
            // Determine the repeat interval and repeat unit
            if (dialog.getRepeatInterval() == 0) {
                // Repeat unit is zero-based: unit 0 passes a step of 1 and unit 2 a step of 3. The
                // 5, 2 and 1 passed in this branch and the next three equal Calendar.DATE,
                // Calendar.MONTH and Calendar.YEAR.
                this.action.owner.pasteEvents(dialog, currDate, endDate, 0, false, 5, dialog.getRepeatUnit() + 1);
            } else if (dialog.getRepeatInterval() == 1) {
                // Weekly repeats pass the step in days: unit 0 gives 7, unit 1 gives 14.
                this.action.owner.pasteEvents(dialog, currDate, endDate, 0, false, 5, (dialog.getRepeatUnit() + 1) * 7);
            } else if (dialog.getRepeatInterval() == 2) {
                this.action.owner.pasteEvents(dialog, currDate, endDate, 0, false, 2, dialog.getRepeatUnit() + 1);
            } else if (dialog.getRepeatInterval() == 3) {
                this.action.owner.pasteEvents(dialog, currDate, endDate, 0, false, 1, dialog.getRepeatUnit() + 1);
            } else if (dialog.getRepeatInterval() == 4) {
                // These day numbers match Calendar's day-of-week constants, where SUNDAY is 1 and
                // SATURDAY is 7, so this branch passes MONDAY, WEDNESDAY and FRIDAY, each with a
                // weekly step.
                this.action.owner.pasteEvents(dialog, currDate, endDate, 2, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 4, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 6, true, 5, (dialog.getRepeatUnit() + 1) * 7);
            } else if (dialog.getRepeatInterval() == 5) {
                // Passes TUESDAY (3) and THURSDAY (5) with the same weekly step.
                this.action.owner.pasteEvents(dialog, currDate, endDate, 3, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 5, true, 5, (dialog.getRepeatUnit() + 1) * 7);
            } else if (dialog.getRepeatInterval() == 6) {
                // Passes each weekday from MONDAY (2) through FRIDAY (6).
                this.action.owner.pasteEvents(dialog, currDate, endDate, 2, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 3, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 4, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 5, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 6, true, 5, (dialog.getRepeatUnit() + 1) * 7);
            } else if (dialog.getRepeatInterval() == 7) {
                // Passes SATURDAY (7) and then SUNDAY (1); an interval above 7 matches no branch
                // and pastes nothing.
                this.action.owner.pasteEvents(dialog, currDate, endDate, 7, true, 5, (dialog.getRepeatUnit() + 1) * 7);
                this.action.owner.pasteEvents(dialog, currDate, endDate, 1, true, 5, (dialog.getRepeatUnit() + 1) * 7);
            }
            
            // Store the recurring event unless pasting left the overwrite choice at 6
            if (this.action.owner.overwriteChoice != 6) {
                // Because overwriteChoice was reset to 0 at the start, only the pasteEvents calls
                // can bring it to 6. Otherwise, including after an unmatched interval, the event
                // is stored and the confirmation shown.
                this.action.owner.calendar.addRecurring(dialog.buildEvent());
                
                // Display visual conformation of the event being added
                new MessageBox(new JFrame(), this.action.owner.messages.getString("myCalendarFrame.recurringEventsAdded")).start();
            }
        }
    }
}
