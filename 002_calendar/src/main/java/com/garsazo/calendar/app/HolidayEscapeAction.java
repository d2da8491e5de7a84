package com.garsazo.calendar.app;

/**
 * The escape key was pressed, close the holiday list.
 *
 */
final class HolidayEscapeAction extends javax.swing.AbstractAction {
    /**
     * The owner.
     */
    private HolidayDialog dialog;

    /**
     * Create an instance.
     *
     * @param holidayDialog the owner
     */
    HolidayEscapeAction(final HolidayDialog holidayDialog) {
        super();
        dialog = holidayDialog;
    }

    /**
     * Handle the event.
     *
     * @param evt the event to handle
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        dialog.dispose();
    }
}
