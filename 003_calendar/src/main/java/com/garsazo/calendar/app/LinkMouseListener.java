package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Listener for mouse events (internal class)
final class LinkMouseListener implements MouseListener {
    
    // Internal reference
    private final String url;

    // Constructor
    LinkMouseListener(ReinstallDialog reinstallDialog, String url) {
        this.url = url;
    }

    // EVENT: Click - open the link
    @Override
    public final void mouseClicked(MouseEvent e) {
        AppHelpers.openUrl(url);
    }

    // EVENT: Press - no action
    @Override
    public final void mousePressed(MouseEvent e) {
    }

    // EVENT: Release - no action
    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    // EVENT: Entered - hand cursor for interactivity
    @Override
    public final void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    // EVENT: Exit - reset cursor to default
    @Override
    public final void mouseExited(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

}
