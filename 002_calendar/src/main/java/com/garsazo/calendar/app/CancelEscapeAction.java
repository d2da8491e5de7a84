/*
 * Handles the Escape key for the icon chooser: it clears the dialog's confirmed flag, then
 * disposes the dialog so the caller sees a cancel.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelEscapeAction extends AbstractAction {
	private IconChooserDialog dialog;

	CancelEscapeAction(final IconChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
