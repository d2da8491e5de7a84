/*
 * Radio button handler that puts the default choice into the dialog's emailClient field; nothing
 * is stored until Save is pressed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultClientListener implements ActionListener {
	private EmailClientDialog owner;
	DefaultClientListener(EmailClientDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.emailClient = "default";
	}
}
