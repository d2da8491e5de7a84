/*
 * Cancel button handler for ExportDialog: disposes the dialog and clears its confirmed flag, so
 * isConfirmed reports false afterwards.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
	private ExportDialog dialog;

	CloseListener(ExportDialog exportDialog)
	{
		this.dialog = exportDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
