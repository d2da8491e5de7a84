package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the close button.
 */
final class HolidayListCloseListener implements ActionListener {

    private HolidayListDialog dialog;

    /**
     * @param owner
     */
    HolidayListCloseListener(final HolidayListDialog owner) {
        this.dialog = owner;
    }

    /**
     * @param ae
     *            the action event
     */
    public final void actionPerformed(final ActionEvent ae) {
        // simply close the dialog
        this.dialog.dispose();
    }
}
