package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// This class handles the action when the cancel button pressed.
final class DismissListener implements ActionListener
{
	private ForgotPasswordDialog dialog;

	DismissListener(final ForgotPasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent event)
	{
		this.dialog.dispose();
	}
}
