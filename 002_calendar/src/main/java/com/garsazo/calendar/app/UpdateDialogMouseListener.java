package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class UpdateDialogMouseListener implements MouseListener {

    /** The parent dialog. */
    private UpdateDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog the owner dialog.
     */
    UpdateDialogMouseListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the mouse has been clicked on a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        dialog.dispose();
    }

    /**
     * Called when the mouse enters a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Called when the mouse exits a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Called when the mouse is pressed on a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mousePressed(MouseEvent e) {
    }

    /**
     * Called when the mouse is released on a component.
     *
     * @param e the mouse event to process.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
    }
}
