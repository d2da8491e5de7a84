/*
 * Mouse listener that makes a label act like a link. Entering shows the hand cursor, leaving
 * restores the default cursor, and a click hands a mailto URI to AppUtils.openUri. Press and
 * release are ignored, so the whole click is handled in mouseClicked.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class EmailLinkMouseListener implements MouseListener {
    EmailLinkMouseListener(ContactDialog dialog) {
        // ignore dialog reference
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        AppUtils.openUri("mailto:info@company.example");
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        // no action required
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
        // no action required
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
        mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
        mouseEvent.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
