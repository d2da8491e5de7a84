/*
 * Bound to the Escape key by the icon picker's constructor; it closes the dialog exactly as Cancel
 * does, leaving confirmed false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

/**
 * Cancel dialog when user presses escape key.
 */
final class EscapeKeyAction7 extends javax.swing.AbstractAction
{
	private IconPickerDialog dialog;

	EscapeKeyAction7(IconPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.confirmed = false;
		dialog.dispose();
	}
}
