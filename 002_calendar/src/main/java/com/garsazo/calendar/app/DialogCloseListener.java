package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the AboutDialog when fired
 */
final class DialogCloseListener implements ActionListener {

	private AboutDialog dialog;
	
	DialogCloseListener(AboutDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
