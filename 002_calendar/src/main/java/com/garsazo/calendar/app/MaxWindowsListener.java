/*
 * Keeps OptionsDialog.maxWindows equal to the check box state on every item event. The flag is
 * only persisted when SaveOptionsListener runs, so toggles made before Cancel are never stored.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class MaxWindowsListener implements ItemListener {

	private OptionsDialog owner;

	private final JCheckBox checkBox;

	MaxWindowsListener(OptionsDialog owner, JCheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The handler reads the box itself rather than the event type, so the field matches the
		// box whichever event fired.
		if (checkBox.isSelected()) {
			owner.maxWindows = true;
		} else {
			owner.maxWindows = false;
		}
	}
}
