package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the cancel button.
 */
final class HolidayEditCancelListener implements ActionListener {

    private HolidayEditDialog owner;

    /**
     * @param ownerDialog
     */
    HolidayEditCancelListener(final HolidayEditDialog ownerDialog) {
        this.owner = ownerDialog;
    }

    /**
     * @param ae
     *            the action event
     */
    public final void actionPerformed(final ActionEvent ae) {
        this.owner.dispose();
        this.owner.confirmed = false;
    }
}
