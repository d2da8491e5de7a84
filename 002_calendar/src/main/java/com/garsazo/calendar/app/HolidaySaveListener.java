package com.garsazo.calendar.app;

/**
 * The `Save' button of the holiday editor was pressed.
 *
 */
final class HolidaySaveListener implements java.awt.event.ActionListener {
    /**
     * The owner.
     */
    private HolidayEditDialog owner;

    /**
     * Create an instance.
     *
     * @param holidayEditDialog the owner
     */
    HolidaySaveListener(final HolidayEditDialog holidayEditDialog) {
        super();
        owner = holidayEditDialog;
    }

    /**
     * Validate the name and accept the input.
     *
     * @param evt invoking event
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        owner.saveHoliday();
        owner.saved = true;
    }
}
