/*
 * Button handler that closes the recurring delete dialog and sets confirmed to false, the same
 * outcome as NoKeyAction.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecurringNoListener implements ActionListener {
	private RecurringDeleteDialog owner;
	RecurringNoListener(RecurringDeleteDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.confirmed = false;
	}
}
