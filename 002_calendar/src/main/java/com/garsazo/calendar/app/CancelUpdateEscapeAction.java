/*
 * Handles Escape in the update dialog by marking the update as not accepted and disposing the
 * dialog, which ends its modal wait.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelUpdateEscapeAction extends AbstractAction {
	private UpdateDialog2 dialog;

	CancelUpdateEscapeAction(final UpdateDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.accepted = false;
		this.dialog.dispose();
	}
}
