package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener class for the Remind Later button.
 *
 */

final class RemindLaterListener implements ActionListener {

    /** The related dialog. */
    private UpdateReminderDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param reminderDialog the dialog.
     */
    RemindLaterListener(UpdateReminderDialog reminderDialog) {
        dialog = reminderDialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.saveReminderDate();
    }
}
