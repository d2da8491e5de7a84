/*
 * Mirrors a check box into the delete dialog's clearStyle flag: each item event copies the box's
 * current selection, so the flag matches the box.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ClearStyleListener implements ItemListener {
	private RecurringDeleteDialog owner;
	private final JCheckBox checkBox;
	ClearStyleListener(RecurringDeleteDialog owner, final JCheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}
	@Override
	public final void itemStateChanged(ItemEvent event) {
		// The box itself is read rather than the event, so a repeated event leaves the flag
		// unchanged.
		if (checkBox.isSelected()) {
			owner.clearStyle = true;
		} else {
			owner.clearStyle = false;
		}
	}
}
