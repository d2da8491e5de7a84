package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// LISTENER - MOUSE EVENT        (Status Bar Listener)
final class StatusBarMouseListener implements MouseListener {

    // Constructor ()
    StatusBarMouseListener(MainFrame parent) {
    }

    // EVENT: Click - open from the status bar
    @Override
    public final void mouseClicked(MouseEvent e) {

        LicenseChecker.open("status-bar");
        
    }

    // EVENT: Press - no specific action
    @Override
    public final void mousePressed(MouseEvent e) {
    }

    // EVENT: Release - no specific action
    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    // EVENT: Entered - apply hand cursor to indicate interactivity
    @Override
    public final void mouseEntered(MouseEvent arg0) {

        // STATE - Set hand cursor
        arg0.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    }

    // EVENT: Exit - restore default cursor
    @Override
    public final void mouseExited(MouseEvent arg0) {

        // STATE - Reset to default cursor
        arg0.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

}
