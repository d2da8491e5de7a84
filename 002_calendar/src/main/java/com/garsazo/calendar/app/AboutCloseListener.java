/*
 * Holds the about dialog passed at construction and disposes it on each action event, releasing
 * the dialog's window.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the AboutDialog when fired
 */
final class AboutCloseListener implements ActionListener {

	private AboutDialog dialog;
	
	AboutCloseListener(AboutDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
