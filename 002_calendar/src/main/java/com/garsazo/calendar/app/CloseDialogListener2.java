/*
 * Closes the trial-version notice when its Close button is pressed; it disposes the dialog and
 * records no result.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener2 implements ActionListener {
	private UnregisteredDialog dialog;

	CloseDialogListener2(final UnregisteredDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
	}
}
