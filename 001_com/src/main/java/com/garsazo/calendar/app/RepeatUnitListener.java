/*
 * Ignores the event's details and rereads getSelectedIndex of the multiplier combo into
 * EventDialog.repeatUnit. A change that fires both a deselect and a select event therefore ends
 * with the newly selected index stored.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * 
 * Listener for repeat unit
 */
final class RepeatUnitListener implements ItemListener {
	private EventDialog owner;

	private final JComboBox<String> repeatIntervalBox;

	RepeatUnitListener(EventDialog owner,
			JComboBox<String> repeatIntervalBox) {
		this.owner = owner;
		this.repeatIntervalBox = repeatIntervalBox;
	}

	public final void itemStateChanged(ItemEvent e) {
		this.owner.repeatUnit = this.repeatIntervalBox.getSelectedIndex();
	}

}
