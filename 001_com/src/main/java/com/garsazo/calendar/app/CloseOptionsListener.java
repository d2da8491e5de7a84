/*
 * Closes the options dialog without saving, by disposing it, when its cancel button is pressed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseOptionsListener implements ActionListener { private OptionsDialog dialog;
	CloseOptionsListener(OptionsDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.dispose(); }
}
