/*
 * Closes the email client dialog and clears its saved flag; the dialog wires it to Cancel on
 * Windows and to OK on Mac.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelEmailClientListener implements ActionListener {
	private EmailClientDialog owner;
	CancelEmailClientListener(EmailClientDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.saved = false;
	}
}
