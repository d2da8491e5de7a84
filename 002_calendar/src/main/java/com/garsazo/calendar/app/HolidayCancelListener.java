package com.garsazo.calendar.app;

/**
 * Closes the holiday editor without saving.
 *
 */
final class HolidayCancelListener implements java.awt.event.ActionListener {
    /**
     * The owner.
     */
    private HolidayEditDialog owner;

    /**
     * Create an instance.
     *
     * @param holidayEditDialog the owner
     */
    HolidayCancelListener(final HolidayEditDialog holidayEditDialog) {
        super();
        owner = holidayEditDialog;
    }

    /**
     * The `Cancel button was pressed.
     *
     * @param evt the event
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        owner.dispose();
        owner.saved = false;
    }
}
