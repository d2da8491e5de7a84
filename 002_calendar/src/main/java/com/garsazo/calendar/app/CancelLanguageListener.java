package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelLanguageListener implements ActionListener {
	/**
	 * Creates CancelLanguageListener object.
	 * 
	 * @param dialog event dialog
	 */
	CancelLanguageListener(LanguageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Cancels language selection.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		dialog.confirmed = false;
	}

	private LanguageDialog dialog;
}
