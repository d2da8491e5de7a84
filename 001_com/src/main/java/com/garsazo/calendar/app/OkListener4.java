package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * The confirm button listener
 */
final class OkListener4 implements ActionListener {
	private EventDialog dialog;

	OkListener4(EventDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		// validateInput sets the confirmed flag only when the input is valid
		this.dialog.validateInput();
	}
}
