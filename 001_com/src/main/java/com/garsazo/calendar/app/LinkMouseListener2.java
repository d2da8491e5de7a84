/*
 * Makes a label act like a hyperlink. A click calls LicenseManager.openOrderPage with three fixed
 * arguments. Hovering sets a hand cursor on the component, and leaving restores the default
 * cursor. Press and release do nothing, and the dialog passed to the constructor is not kept.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listener class for the order page links.
 *
 */

final class LinkMouseListener2 implements MouseListener {

    /**
     * Instantiates a new listener.
     *
     * @param dialog the dialog (not used).
     */
    LinkMouseListener2(UnregisteredDialog2 dialog) { }

    @Override
    public void mouseClicked(final MouseEvent e) {
        LicenseManager.openOrderPage("software", "menu", "inhouse");
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        // The cursor is set on whichever component fired the event, so one listener instance could
        // serve several labels.
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mousePressed(final MouseEvent e) { }

    @Override
    public void mouseReleased(final MouseEvent e) { }
}
