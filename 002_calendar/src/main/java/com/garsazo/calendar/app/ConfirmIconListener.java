/*
 * Backs the icon chooser's Insert button: it marks the choice confirmed and disposes the dialog,
 * so the caller can then read the selected icon name.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmIconListener implements ActionListener {
	private IconChooserDialog dialog;

	ConfirmIconListener(final IconChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.confirmed = true;
		if (this.dialog.confirmed) {
			this.dialog.dispose();
		}
	}
}
