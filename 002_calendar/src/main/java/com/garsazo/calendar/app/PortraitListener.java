/*
 * Handles the portrait radio button by writing "PORTRAIT" into the dialog's orientation field.
 * SavePaperListener later stores that field under ORIENTATION.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PortraitListener implements ActionListener {

	private PaperSetupDialog owner;

	PortraitListener(PaperSetupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.orientation = "PORTRAIT";
	}
}
