package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines a holiday cancel listener.
 */
final class HolidayCancelListener implements ActionListener {
	/**
	 * holds the holiday dialog.
	 */
	private HolidayImportDialog dialog;
	
	/**
	 * creates a holiday cancel listener.
	 * 
	 * @param dialog the holiday import dialog.
	 */
	HolidayCancelListener(HolidayImportDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * performs cancellation.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.imported = false;
		dialog.dispose();
	}
}
