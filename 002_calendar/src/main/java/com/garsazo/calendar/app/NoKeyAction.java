/*
 * Action that closes the recurring delete dialog with confirmed false, the same effect as
 * RecurringNoListener.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NoKeyAction extends AbstractAction {
	private RecurringDeleteDialog owner;
	NoKeyAction(RecurringDeleteDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.confirmed = false;
	}
}
