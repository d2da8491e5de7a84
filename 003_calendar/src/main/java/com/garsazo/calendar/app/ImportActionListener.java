package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines an action listener for the import process.
 */
final class ImportActionListener implements ActionListener {
	/**
	 * holds the parent dialog.
	 */
	private HolidayImportDialog dialog;
	
	/**
	 * creates an action listener.
	 * 
	 * @param dialog the parent dialog.
	 */
	ImportActionListener(HolidayImportDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * starts the import process.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.startImport();
	}
}
