/*
 * Lets the user pick a holiday file for the import dialog and writes its absolute path into the
 * dialog's read-only fileField. On macOS it uses the native FileDialog with HolidayFileFilter.
 * Elsewhere it uses a JFileChooser limited to hol and ics files. Both branches open in
 * AppState.lastOpenFolder, preselect the file already in the field, and store the chosen file's
 * folder back there, so the next browse opens where the last one ended.
 */
package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.CalendarFileFilter;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;

final class BrowseActionListener implements ActionListener {

	private ImportDialog dialog;

	BrowseActionListener(ImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			if (AppUtils.isMac()) {
				FileDialog fileDialog = new FileDialog(dialog, dialog.translator.get("importFrame.importHoliday"), FileDialog.LOAD);
				fileDialog.setFilenameFilter(new HolidayFileFilter(this));
				fileDialog.setDirectory(new File(AppState.lastOpenFolder).getAbsolutePath());
				// An empty field keeps the dialog's default file name; otherwise the current path
				// is preselected.
				if (dialog.fileField.getText().length() > 0) {
					fileDialog.setFile(new File(dialog.fileField.getText()).getAbsolutePath());
				}
				fileDialog.setVisible(true);
				// getFile returns null when the user cancels, which leaves both the field and the
				// remembered folder unchanged.
				if (fileDialog.getFile() != null) {
					File file = new File(fileDialog.getDirectory(), fileDialog.getFile());
					dialog.fileField.setText(file.getAbsolutePath());
					AppState.lastOpenFolder = file.getParent();
				}
				return;
			}
			JFileChooser chooser = new JFileChooser();
			// Extensions are given without a leading dot; the description shown in the chooser
			// comes from the importFrame.holFileExtension text.
			ArrayList extensions = new ArrayList();
			extensions.add("hol");
			extensions.add("ics");		
			chooser.setFileFilter(new CalendarFileFilter(extensions, dialog.translator.get("importFrame.holFileExtension")));
			chooser.setCurrentDirectory(new File(AppState.lastOpenFolder));
			if (dialog.fileField.getText().length() > 0) {
				chooser.setSelectedFile(new File(dialog.fileField.getText()));
			}
			chooser.setDialogTitle(dialog.translator.get("importFrame.importHoliday"));
			chooser.setApproveButtonText(dialog.translator.get("button.import"));
			// The chooser is shown over the parent dialog, not the import dialog. Any result other
			// than APPROVE_OPTION, such as cancel or an error, returns with nothing changed.
			int returnVal = chooser.showOpenDialog(dialog.parentDialog);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return;
			}
			dialog.fileField.setText(chooser.getSelectedFile().getAbsolutePath());
			AppState.lastOpenFolder = chooser.getSelectedFile().getParent();
			return;
		} catch (ArrayIndexOutOfBoundsException e1) {
			// Fall back to the crossed theme and report the conflict
			try {
				// The record is saved and the connection closed before the message is shown. A
				// SQLException or DatabaseException is only printed, and then no message appears.
				// The local MessageDialog named dialog shadows the field, so the field is reached
				// as this.dialog here.
				Connection connection = AppUtil.openCalendarDatabase();
				LicenseRecord record = new LicenseRecord();
				record.setName("USE_CROSSED_THEME");
				record.setValue("true");
				record.save(connection);
				connection.close();
				MessageDialog dialog = new MessageDialog(this.dialog.parentDialog, this.dialog.translator,
						this.dialog.translator.get("themeFrame.error"), this.dialog.translator.get("themeFrame.error"),
						new String[] { this.dialog.translator.get("themeFrame.conflict") }, null, IconLoader.load("images/info32.png"));
				dialog.setVisible(true);
			} catch (SQLException e2) {
				e2.printStackTrace();
			} catch (DatabaseException e2) {
				e2.printStackTrace();
			}
		} catch (Exception e2) {
		}
	}
}
