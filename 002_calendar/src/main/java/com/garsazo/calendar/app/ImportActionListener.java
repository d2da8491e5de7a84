/*
 * Starts a holiday import from the path in the dialog's file field. An empty or blank path only
 * shows a message. Otherwise it shows the wait cursor, starts the progress timer, and disables the
 * Import button so a second run cannot start. It then creates the importer for the file, sizes the
 * progress bar to its entry count and runs ImportTask.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.calendar.support.IconLoader;

final class ImportActionListener implements ActionListener {

	private ImportDialog dialog;

	ImportActionListener(ImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (dialog.fileField.getText().trim().length() == 0) {
			MessageDialog dialog1 = new MessageDialog(dialog.parentDialog, dialog.translator,
					dialog.translator.get("importFrame.import"), dialog.translator.get("importFrame.importHoliday"),
					new String[] { dialog.translator.get("importFrame.fileRequired") }, null, IconLoader.load("images/info32.png"));
			dialog1.setVisible(true);
			dialog.imported = false;
			return;
		}
		dialog.filePath = dialog.fileField.getText().trim();
		dialog.setCursor(Cursor.getPredefinedCursor(3));
		dialog.timer.start();
		dialog.importButton.setEnabled(false);
		dialog.importer = new AppUtil(new File(dialog.filePath));
		dialog.progressBar.setMaximum(dialog.importer.getEntryCount());
		ImportTask importTask = new ImportTask(dialog.importer);
		importTask.start();
	}
}
