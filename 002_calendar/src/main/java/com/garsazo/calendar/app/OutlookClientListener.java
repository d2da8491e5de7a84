/*
 * Radio button handler that sets the dialog's pick to "outlook", the value showDialog matches when
 * the dialog reopens.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OutlookClientListener implements ActionListener {
	private EmailClientDialog owner;
	OutlookClientListener(EmailClientDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.emailClient = "outlook";
	}
}
