/*
 * Closes the event dialog when its cancel button is pressed and leaves it unconfirmed, so
 * isConfirmed afterwards returns false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * The cancel button listener
 */
final class CancelListener7 implements ActionListener {
	private EventDialog dialog;

	CancelListener7(EventDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
