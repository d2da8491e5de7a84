package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PopupMouseAdapter extends MouseAdapter {

    /** The calendar instance. */
    private AppState calendar;

    /**
     * Invoked when the mouse button has been pressed on a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            calendar.popupMenu.show(e.getComponent(), 0, 50);
        }
    }

    /**
     * Invoked when the mouse button has been released on a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    /**
     * Constructor.
     *
     * @param calendar the calendar instance.
     */
    public PopupMouseAdapter(AppState calendar) {
        super();
        this.calendar = calendar;
    }

}
