package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// This class handles the action when the OK button pressed.
final class VerifyAnswerListener implements ActionListener
{
	private ForgotPasswordDialog dialog;

	VerifyAnswerListener(final ForgotPasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent event)
	{
		this.dialog.checkAnswer();
	}
}
