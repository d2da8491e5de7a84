/*
 * Mouse listener on the license dialog's text fields that records the clicked field as the
 * dialog's focused field and, on a right-button popup trigger, rebuilds and shows the dialog's
 * context menu.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

final class FieldPopupListener extends MouseAdapter {

	private boolean readOnly = false;
	private LicenseDialog dialog;

	/**
	 * Both press and release are handled because platforms differ in which of the two reports the
	 * popup trigger.
	 */
	public final void mousePressed(MouseEvent evt) {
		showPopup(evt);
	}

	public final void mouseReleased(MouseEvent evt) {
		showPopup(evt);
	}

	private void showPopup(MouseEvent evt) {
		dialog.focusedField = (JTextField) evt.getComponent();
		if (evt.getButton() == MouseEvent.BUTTON3 && evt.isPopupTrigger()) {
			dialog.buildContextMenu(readOnly);
			dialog.contextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}
	
	FieldPopupListener(LicenseDialog dialog, boolean readOnly) {
		this.dialog = dialog;
		this.readOnly = readOnly;
	}
}
