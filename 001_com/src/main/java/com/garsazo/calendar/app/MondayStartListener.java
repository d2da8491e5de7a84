/*
 * Sets the blank-calendar dialog's week-start flag to false, meaning weeks begin on Monday, each
 * time this button fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MondayStartListener implements ActionListener {
	private BlankCalendarDialog dialog;

	MondayStartListener(BlankCalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.startsOnSunday = false;
	}
}
