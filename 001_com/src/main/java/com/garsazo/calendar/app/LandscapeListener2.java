/*
 * Sets the blank-calendar dialog's orientation to the string "LANDSCAPE" on every item state
 * change, whether the item was selected or deselected.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LandscapeListener2 implements ItemListener {
	private BlankCalendarDialog dialog;

	LandscapeListener2(BlankCalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void itemStateChanged(ItemEvent itemevent) {
		dialog.orientation = "LANDSCAPE";
	}
}
