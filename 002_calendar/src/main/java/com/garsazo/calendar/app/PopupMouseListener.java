package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * Popup mouse listener.
 */
final class PopupMouseListener extends MouseAdapter {

    /**
     * <code>true</code> if the menu should be read only,
     * <code>false</code> otherwise.
     */
    private boolean readOnly = false;
    
    private LicenseDialog owner;

    /**
     * Creates a new mouse listener for the popup menu.
     * 
     * @param readOnly
     *            <code>true</code> if the menu should be read only,
     *            <code>false</code> otherwise.
     */
    PopupMouseListener(LicenseDialog owner, final boolean readOnly) {
        this.owner = owner;
    	this.readOnly = readOnly;
    }
    
    @Override
	public final void mousePressed(final MouseEvent e) {
        showPopup(e);
    }

    @Override
	public final void mouseReleased(final MouseEvent e) {
        showPopup(e);
    }

    /**
     * Shows the popup menu.
     * 
     * @param event
     *            The mouse event.
     */
    private void showPopup(final MouseEvent event) {
        owner.activeField = (JTextField) event.getComponent();
        if(event.getButton() == MouseEvent.BUTTON3 && event.isPopupTrigger()) {
            owner.createPopupMenu(readOnly);
            owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }
}
