package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction extends AbstractAction {
	/**
	 * Creates EscapeKeyAction object.
	 * 
	 * @param dialog event dialog
	 */
	EscapeKeyAction(InsertImageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs escape action.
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
