/*
 * Escape-key action for the email client dialog: it closes the dialog and clears saved, the same
 * result as Cancel.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EmailEscapeAction extends AbstractAction {
	private EmailClientDialog owner;
	EmailEscapeAction(EmailClientDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.saved = false;
	}
}
