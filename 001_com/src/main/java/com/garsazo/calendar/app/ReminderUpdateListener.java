package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Action listener class for the Update button.
 *
 */

final class ReminderUpdateListener implements ActionListener {

    /** The related dialog. */
    private UpdateReminderDialog dialog;

    /** The parent frame. */
    private final JFrame frame;

    /**
     * Instantiates a new listener.
     *
     * @param reminderDialog the dialog.
     * @param parent         the frame.
     */
    ReminderUpdateListener(UpdateReminderDialog reminderDialog, JFrame parent) {
        dialog = reminderDialog;
        this.frame = parent;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.saveReminderDate();
        // Check for updates.
        ((MainFrame) frame).checkForUpdates();
    }
}
