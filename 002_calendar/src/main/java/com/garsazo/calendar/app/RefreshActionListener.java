package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    /** The parent view instance. */
    private CalendarView view;

    /**
     * Constructor.
     *
     * @param view the parent view instance.
     */
    RefreshActionListener(CalendarView view) {
        this.view = view;
    }

    /**
     * Handles action events for this listener instance.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        view.appState.refresh(view.appState.refreshTarget);
    }
}
