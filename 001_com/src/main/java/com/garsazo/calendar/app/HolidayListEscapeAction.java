package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action command for the escape key.
 *
 */
final class HolidayListEscapeAction extends AbstractAction {

    private HolidayListDialog dialog;

    /**
     * Creates a new instance of HolidayListEscapeAction.
     *
     * @param owner
     *            the owner dialog
     */
    HolidayListEscapeAction(final HolidayListDialog owner) {
        super();
        this.dialog = owner;
    }

    /**
     * Dispose the dialog
     *
     * @param e
     *            action event
     */
    public final void actionPerformed(final ActionEvent e) {
        this.dialog.dispose();
    }
}
