package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressTimerListener implements ActionListener {
	/**
	 * Creates ProgressTimerListener object.
	 * 
	 * @param dialog progress dialog
	 */
	ProgressTimerListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Updates progress.
	 * 
	 * @param e event object
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.progressBar.setValue(dialog.tracker.getProgress());
		if (dialog.tracker.isDone()) {
			dialog.timer.stop();
			dialog.dispose();
		}
	}

	private ProgressDialog dialog;
}
