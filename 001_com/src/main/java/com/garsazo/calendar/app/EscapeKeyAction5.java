package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// This class is used to handle when the user hits the escape button.
final class EscapeKeyAction5 extends AbstractAction
{
	private RecoveryDialog dialog;

	EscapeKeyAction5(final RecoveryDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent event)
	{
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
