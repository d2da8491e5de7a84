package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// This class handles the action when the cancel button pressed.
final class CancelListener6 implements ActionListener
{
	private RecoveryDialog dialog;

	CancelListener6(final RecoveryDialog dialog) { this.dialog = dialog; }

	public final void actionPerformed(final ActionEvent event)
	{
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
