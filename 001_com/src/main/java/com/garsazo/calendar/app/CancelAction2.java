/*
 * Closes the icon picker without a choice: clearing confirmed before dispose means isConfirmed
 * reports false once the modal dialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for cancelling the dialog.
 */
final class CancelAction2 implements ActionListener
{
	private IconPickerDialog dlg;

	CancelAction2(IconPickerDialog dlg)
	{
		this.dlg = dlg;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dlg.confirmed = false;
		dlg.dispose();
	}
}
