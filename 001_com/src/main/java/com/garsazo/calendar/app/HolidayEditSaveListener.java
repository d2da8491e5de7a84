package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the save button.
 */
final class HolidayEditSaveListener implements ActionListener {

    private HolidayEditDialog owner;

    /**
     * @param ownerDialog
     */
    HolidayEditSaveListener(final HolidayEditDialog ownerDialog) {
        this.owner = ownerDialog;
    }

    /**
     * @param ae
     *            the action event
     */
    public final void actionPerformed(final ActionEvent ae) {
        this.owner.validateAndSave();
        this.owner.confirmed = true;
    }
}
