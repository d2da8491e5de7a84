/*
 * Sets the blank-calendar dialog's week-start flag to true, meaning weeks begin on Sunday, each
 * time this button fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SundayStartListener implements ActionListener {
	private BlankCalendarDialog dialog;

	SundayStartListener(BlankCalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.startsOnSunday = true;
	}
}
