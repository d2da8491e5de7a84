/*
 * Handles the Cancel button of OptionsDialog by closing the dialog and setting its confirmed flag
 * to false, so isConfirmed then reports false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	final class CancelOptionsListener implements ActionListener {

		private OptionsDialog owner;

		CancelOptionsListener(OptionsDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			owner.dispose();
			owner.confirmed = false;
		}
	}
