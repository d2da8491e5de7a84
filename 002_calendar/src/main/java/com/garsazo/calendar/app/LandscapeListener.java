/*
 * Handles the landscape radio button by writing "LANDSCAPE" into the dialog's orientation field.
 * SavePaperListener later stores that field under ORIENTATION.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LandscapeListener implements ActionListener {

	private PaperSetupDialog owner;

	LandscapeListener(PaperSetupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.orientation = "LANDSCAPE";
	}
}
