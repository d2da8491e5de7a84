/*
 * Closes the result message and the import dialog and sets imported. ImportProgressListener
 * attaches it to both the success and the failure message, so imported becomes true in either
 * case.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResultDialogListener implements ActionListener {

	private ImportProgressListener timerListener;

	ResultDialogListener(ImportProgressListener timerListener) {
		this.timerListener = timerListener;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		timerListener.dialog.resultDialog.dispose();
		timerListener.dialog.dispose();
		timerListener.dialog.imported = true;
	}
}
