package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action trigger for closing out a dialog window.
 */  
final class CloseDialogAction implements ActionListener
{
	private UnregisteredDialog dialog;
	
	CloseDialogAction(UnregisteredDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.dispose();
	}
}
