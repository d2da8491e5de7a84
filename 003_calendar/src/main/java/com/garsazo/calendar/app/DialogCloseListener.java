package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines a backup dialog close listener.
 */
final class DialogCloseListener implements ActionListener {
	/**
	 * holds the backup dialog.
	 */
	private BackupDialog dialog;
	
	/**
	 * creates a backup dialog close listener.
	 * 
	 * @param dialog the backup dialog.
	 */
	DialogCloseListener(BackupDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * closes the dialog without confirmation.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
