package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MondayStartListener implements ActionListener {

    /** The parent dialog. */
    private CalendarSettingsDialog dialog;

    /**
     * Contructor.
     *
     * @param dialog the parent dialog.
     */
    MondayStartListener(CalendarSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.startFromSunday = false;
    }
}
