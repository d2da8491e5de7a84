/*
 * Action that closes the recurring delete dialog and sets confirmed to true, accepting the delete.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class YesKeyAction extends AbstractAction {
	private RecurringDeleteDialog owner;
	YesKeyAction(RecurringDeleteDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.confirmed = true;
	}
}
