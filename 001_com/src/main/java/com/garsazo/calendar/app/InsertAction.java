/*
 * Accepts the current selection: confirmed is set before the dialog is disposed, so the caller
 * blocked in buildAndShow sees true when it resumes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for inserting icon into a calendar.
 */
final class InsertAction implements ActionListener
{
	private IconPickerDialog dialog;
	
	InsertAction(IconPickerDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.confirm();
		
		if (dialog.confirmed)
		{
			dialog.dispose();
		}
	}
}
