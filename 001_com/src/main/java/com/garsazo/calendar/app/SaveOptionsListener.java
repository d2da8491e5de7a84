/*
 * Runs the options dialog's save(), which stores both options and closes the dialog on success.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveOptionsListener implements ActionListener { private OptionsDialog dialog;
	SaveOptionsListener(OptionsDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.save(); }
}
