/*
 * Backs the icon chooser's Cancel button and does the same as the Escape binding: confirmed
 * becomes false and the dialog is disposed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelIconListener implements ActionListener {
	private IconChooserDialog dialog;

	CancelIconListener(final IconChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
