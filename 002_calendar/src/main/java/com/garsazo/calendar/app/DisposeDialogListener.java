/*
 * Button handler that only disposes the contact dialog it was given, closing it with no state
 * change.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeDialogListener implements ActionListener {
	private ContactUsDialog owner;
	DisposeDialogListener(ContactUsDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
	}
}
