/*
 * Handles the Cancel button of PaperSetupDialog by closing the dialog and setting its confirmed
 * flag to false, so isConfirmed then reports false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	final class CancelPaperListener implements ActionListener {

		private PaperSetupDialog owner;

		CancelPaperListener(PaperSetupDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			owner.dispose();
			owner.confirmed = false;
		}
	}
