package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines a result dialog listener.
 */
final class ResultDialogListener implements ActionListener {
	/**
	 * holds the timer listener.
	 */
	private ImportTimerListener timerListener;
	
	/**
	 * creates a result dialog listener.
	 * 
	 * @param timerListener the import timer listener.
	 */
	ResultDialogListener(ImportTimerListener timerListener) {
		this.timerListener = timerListener;
	}
	
	/**
	 * closes the dialog with an imported command.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		timerListener.dialog.dispose();
		timerListener.dialog.imported = true;
	}
}
