/*
 * Swing action that closes the paper setup dialog and marks it as not confirmed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	/**
	 * Esc key pressed -> cancel dialog
	 */
	final class PaperEscapeAction extends AbstractAction {

		private PaperSetupDialog owner;

		PaperEscapeAction(PaperSetupDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			owner.dispose();
			// Clears the confirmation flag so the dialog is read as cancelled.
			owner.confirmed = false;
		}
	}
