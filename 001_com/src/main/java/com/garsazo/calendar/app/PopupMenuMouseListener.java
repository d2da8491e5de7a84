/*
 * Mouse listener that opens the frame's popup menu at the click point. Both press and release go
 * through showPopup because isPopupTrigger is reported on press on some platforms and on release
 * on others.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMenuMouseListener extends MouseAdapter {
    private CalendarFrame owner;
    
    @Override
    public final void mousePressed(MouseEvent event) {
        this.showPopup(event);
    }
    
    @Override
    public final void mouseReleased(MouseEvent event) {
        this.showPopup(event);
    }
    
    private void showPopup(MouseEvent event) {
        // Both the third button and the platform trigger are required, so a trigger from another
        // button is ignored.
        if (event.getButton() == MouseEvent.BUTTON3 && event.isPopupTrigger()) {
            // createPopupMenu runs before every show, so popupMenu must be ready once it returns.
            this.owner.createPopupMenu();
            this.owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }
    
    PopupMenuMouseListener(CalendarFrame pane) {
        this.owner = pane;
    }
}
