/*
 * Polls the holiday importer on each timer tick, moves the dialog's progress bar, and once the
 * importer reports done stops the timer and shows a success or failure message.
 */
package com.garsazo.calendar.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.printing.AppUtils;

/**
 * defines an import timer listener.
 */
final class ImportTimerListener implements ActionListener {
	/**
	 * holds the holiday dialog.
	 */
	final HolidayImportDialog dialog;

	/**
	 * creates an import timer listener.
	 * 
	 * @param dialog the holiday dialog.
	 */
	ImportTimerListener(HolidayImportDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * monitors the progression of the import process.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The processed count is measured against the maximum that startImport set to the
		// importer's total.
		dialog.progressBar.setValue(dialog.importer.getProcessed());
		if (dialog.importer.isDone()) {
			Toolkit.getDefaultToolkit().beep();
			dialog.progressTimer.stop();
			// A null cursor makes the dialog use its parent's cursor again, undoing the wait
			// cursor.
			dialog.setCursor(null);
			ResultDialogListener listener = new ResultDialogListener(this);
			if (dialog.importer.hasFailed()) {
				AppUtils.showMessage(dialog.parentDialog,
					dialog.bundle.getString("importFrame.import"),
					dialog.bundle.getString("importFrame.importHoliday"),
					new String[] {
						dialog.bundle.getString("importFrame.failure") + " " +
						dialog.importer.getErrorMessage()}, listener);
			} else {
				AppUtils.showMessage(dialog.parentDialog,
					dialog.bundle.getString("importFrame.import"),
					dialog.bundle.getString("importFrame.importHoliday"),
					new String[] {dialog.bundle.
						getString("importFrame.success")}, listener);
			}
						
			// The importer is closed on both the success and the failure path, after the message
			// is requested.
			dialog.importer.close();					
		}
	}
}
