/*
 * Handles an action event by setting the owning MarginPanel's spinner to that panel's topMargin,
 * replacing the value the spinner showed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TopMarginListener implements ActionListener {

	private MarginPanel owner;

	TopMarginListener(MarginPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.spinner.setValue(owner.topMargin);
	}
}
