/*
 * Runs on each tick of the import dialog's timer: it copies the importer's index into the progress
 * bar, and polling ends once isLoadFailed reports true. It then beeps, stops the timer and
 * restores the default cursor. It shows a failure message with the importer's text when hasError
 * is true, or a success message otherwise. It then stores the importer's events in
 * importedHolidays. Both messages get a ResultDialogListener, which closes the import dialog.
 */
package com.garsazo.calendar.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.IconLoader;

final class ImportProgressListener implements ActionListener {

	final ImportDialog dialog;

	ImportProgressListener(ImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.progressBar.setValue(dialog.importer.getIndex());
		if (dialog.importer.isLoadFailed()) {
			Toolkit.getDefaultToolkit().beep();
			dialog.timer.stop();
			dialog.setCursor(null);
			ActionListener dialogListener = new ResultDialogListener(this);
			if (dialog.importer.hasError()) {
				dialog.resultDialog = new MessageDialog(dialog.parentDialog, dialog.translator,
						dialog.translator.get("importFrame.import"), dialog.translator.get("importFrame.importHoliday"),
						new String[] { dialog.translator.get("importFrame.failure") + " " + dialog.importer.getText() }, dialogListener,
						IconLoader.load("images/info32.png"));
				dialog.resultDialog.setVisible(true);
			} else {
				dialog.resultDialog = new MessageDialog(dialog.parentDialog, dialog.translator,
						dialog.translator.get("importFrame.import"), dialog.translator.get("importFrame.importHoliday"),
						new String[] { dialog.translator.get("importFrame.success") }, dialogListener, IconLoader.load("images/info32.png"));
				dialog.resultDialog.setVisible(true);
			}
			dialog.importedHolidays = dialog.importer.getEvents();
		}
	}
}
