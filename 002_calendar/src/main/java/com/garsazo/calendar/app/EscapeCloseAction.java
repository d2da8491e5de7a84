package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction extends AbstractAction {

    /** The owner dialog. */
    private CalendarSettingsDialog dialog;

    /**
     * Contructor for the escape close action.
     *
     * @param dialog the owner dialog.
     */
    EscapeCloseAction(CalendarSettingsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.saved = false;
    }
}
