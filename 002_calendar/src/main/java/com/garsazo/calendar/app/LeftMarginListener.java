/*
 * Handles an action event by setting the owning MarginPanel's spinner to that panel's leftMargin,
 * replacing whatever value the spinner showed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LeftMarginListener implements ActionListener {
	
	private MarginPanel owner;
	
	LeftMarginListener(MarginPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.spinner.setValue(owner.leftMargin);
	}
}
