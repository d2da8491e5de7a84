/*
 * Escape-key action for the recurring delete dialog: it closes the dialog and sets confirmed to
 * false, so getConfirmed reports a refusal.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCancelAction extends AbstractAction {
	private RecurringDeleteDialog owner;

	EscapeCancelAction(RecurringDeleteDialog recurringDeleteDialog) {
		owner = recurringDeleteDialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		owner.dispose();
		owner.confirmed = false;
	}
}
