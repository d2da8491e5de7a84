package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * defines a progress timer listener.
 */
final class ProgressTimerListener implements ActionListener {
	/**
	 * holds the progress dialog.
	 */
	private ProgressDialog dialog;
	
	/**
	 * creates a progress timer listener.
	 * 
	 * @param dialog the progress dialog.
	 */
	ProgressTimerListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * monitors the import progression.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.progressBar.setValue(dialog.progress.getCurrent());
		if (dialog.progress.isDone() == true) {
			dialog.pollTimer.stop();
			dialog.dispose();
		}
	}
}
