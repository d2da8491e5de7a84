/*
 * Handles an action event by setting the owning MarginPanel's spinner to that panel's rightMargin,
 * replacing the value the spinner showed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RightMarginAction extends AbstractAction {

	private MarginPanel owner;

	RightMarginAction(MarginPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.spinner.setValue(owner.rightMargin);
	}
}
