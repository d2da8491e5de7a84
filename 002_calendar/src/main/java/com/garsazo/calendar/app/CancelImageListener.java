package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelImageListener implements ActionListener {
	/**
	 * Creates CancelImageListener object.
	 * 
	 * @param dialog event dialog
	 */
	CancelImageListener(InsertImageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Cancels image insertion.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}

	private InsertImageDialog dialog;
}
