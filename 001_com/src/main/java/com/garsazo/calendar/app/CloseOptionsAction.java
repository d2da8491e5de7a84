/*
 * Closes the options dialog by disposing it; the dialog binds this action to the Escape key on its
 * root pane.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseOptionsAction extends AbstractAction { private OptionsDialog dialog;
	CloseOptionsAction(OptionsDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.dispose(); }
}
