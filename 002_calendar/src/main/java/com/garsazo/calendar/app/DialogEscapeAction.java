/*
 * OptionsDialog binds this action to the Esc key. It closes the dialog and sets confirmed to
 * false, exactly as the Cancel button does.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

	/**
	 * Esc key pressed -> cancel dialog
	 */
	final class DialogEscapeAction extends AbstractAction {

		private OptionsDialog owner;

		DialogEscapeAction(OptionsDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			owner.dispose();
			owner.confirmed = false;
		}
	}
