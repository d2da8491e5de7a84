/*
 * Turns holidays off on the blank-calendar dialog when this button fires. The shared flag is read
 * later by that dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HolidaysNoListener implements ActionListener {
	private BlankCalendarDialog dialog;

	HolidaysNoListener(BlankCalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.showHolidays = false;
	}
}
