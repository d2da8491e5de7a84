/*
 * Swing action that closes a backup dialog and clears its confirmed flag, so code checking the
 * flag afterward sees a cancellation.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction3 extends AbstractAction
{
	private BackupDialog dialog;

	CloseAction3(final BackupDialog dialog)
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
