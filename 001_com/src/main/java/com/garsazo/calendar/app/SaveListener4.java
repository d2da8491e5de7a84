package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// This class handles the action when the save button is pressed.
final class SaveListener4 implements ActionListener
{
	private RecoveryDialog dialog;

	SaveListener4(final RecoveryDialog dialog) { this.dialog = dialog; }

	public final void actionPerformed(final ActionEvent event)
	{
		this.dialog.save();
		this.dialog.confirmed = true;
	}
}
