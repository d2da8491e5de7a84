package com.garsazo.calendar.app;

/**
 * Closes the holiday list.
 *
 */
final class HolidayCloseListener implements java.awt.event.ActionListener {
    /**
     * The owner.
     */
    private HolidayDialog dialog;

    /**
     * Create an instance.
     *
     * @param holidayDialog the owner
     */
    HolidayCloseListener(final HolidayDialog holidayDialog) {
        dialog = holidayDialog;
    }

    /**
     * The `Close' button was pressed. Close the dialog.
     *
     * @param evt the invoking event
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        dialog.dispose();
    }
}
