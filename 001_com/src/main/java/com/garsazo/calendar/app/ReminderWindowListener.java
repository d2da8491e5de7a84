package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener class for the reminder dialog.
 *
 */
final class ReminderWindowListener extends WindowAdapter {

    /** The related dialog. */
    private UpdateReminderDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param reminderDialog the dialog.
     */
    ReminderWindowListener(UpdateReminderDialog reminderDialog) {
        this.dialog = reminderDialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.saveReminderDate();
    }
}
