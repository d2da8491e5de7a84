package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action command for the escape key.
 *
 */
final class HolidayEditEscapeAction extends AbstractAction {

    private HolidayEditDialog owner;

    /**
     * Creates a new instance of HolidayEditEscapeAction.
     *
     * @param ownerDialog
     *            the owner dialog
     */
    HolidayEditEscapeAction(final HolidayEditDialog ownerDialog) {
        super();
        this.owner = ownerDialog;
    }

    /**
     * Dispose the dialog
     *
     * @param e
     *            action event
     */
    public final void actionPerformed(final ActionEvent e) {
        this.owner.dispose();
        this.owner.confirmed = false;
    }
}
