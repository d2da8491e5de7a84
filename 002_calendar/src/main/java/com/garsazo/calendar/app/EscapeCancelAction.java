/*
 * Action that closes the recurring delete dialog and sets confirmed to false, treating it as a
 * refusal of the delete.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCancelAction extends AbstractAction {
	private RecurringDeleteDialog owner;
	EscapeCancelAction(RecurringDeleteDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.confirmed = false;
	}
}
