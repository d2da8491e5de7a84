/*
 * Swing action that EventDialog's constructor binds to the Escape key; it closes the dialog
 * unconfirmed, exactly as the cancel button does.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Listener for Escape key
 */
final class EscapeAction5 extends AbstractAction {
	private EventDialog dialog;

	EscapeAction5(EventDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(
			ActionEvent e) {
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
