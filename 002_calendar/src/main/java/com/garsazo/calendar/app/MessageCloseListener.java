/*
 * Disposes the message dialog given at construction whenever an action event reaches it, closing
 * that dialog's window.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MessageCloseListener implements ActionListener {

	private MessageDialog dialog;

	MessageCloseListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
