/*
 * Sets the paper dialog's orientation to "PORTRAIT" when the portrait radio button is clicked;
 * save() later stores it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PortraitListener implements ActionListener { private PaperDialog dialog;
	PortraitListener(PaperDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.orientation = "PORTRAIT"; }
}
