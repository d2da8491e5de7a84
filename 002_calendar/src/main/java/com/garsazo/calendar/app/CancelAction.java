/*
 * Cancel-button handler for the license dialog: clears its registered flag, then disposes it so
 * isRegistered reports false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	
	private LicenseDialog owner;
	
	CancelAction(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.registered = false;
		owner.dispose();
	}

}
