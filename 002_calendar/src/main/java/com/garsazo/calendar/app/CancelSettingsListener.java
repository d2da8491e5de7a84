package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelSettingsListener implements ActionListener {

    /** The owner JDialog instance. */
    private CalendarSettingsDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog the owner dialog.
     */
    CancelSettingsListener(CalendarSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.saved = false;
    }

}
