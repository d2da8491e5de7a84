package com.garsazo.calendar.app;

/**
 * The escape key was pressed, close the holiday editor without saving.
 *
 */
final class EditEscapeAction extends javax.swing.AbstractAction {
    /**
     * The owner.
     */
    private HolidayEditDialog owner;

    /**
     * Create an instance.
     *
     * @param holidayEditDialog the owner
     */
    EditEscapeAction(final HolidayEditDialog holidayEditDialog) {
        super();
        owner = holidayEditDialog;
    }

    /**
     * Handle the event.
     *
     * @param evt the event to handle
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        owner.dispose();
        owner.saved = false;
    }
}
