/*
 * Handles the Browse button of InsertImageDialog by opening a native AWT FileDialog on Mac and a
 * Swing JFileChooser on other systems. Both start in the shared MainFrame.lastOpenFolder and
 * preselect any path already in the dialog's pathField. A chosen file is written back to pathField
 * as an absolute path, and its parent folder becomes the new lastOpenFolder, so the next browse
 * starts there. If an ArrayIndexOutOfBoundsException is raised while a chooser is shown, a
 * USE_CROSSED_THEME setting of true is saved to the calendar database and a localized conflict
 * message is shown.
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

final class BrowseImageListener implements ActionListener {
	/**
	 * Creates BrowseImageListener object.
	 * 
	 * @param dialog event dialog
	 */
	BrowseImageListener(InsertImageDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Browses to select image.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			if (AppUtils.isMac()) { // mac os
				FileDialog fd = new FileDialog(dialog,
						dialog.messages.getMessage("ccFrame.insertImage"),
						FileDialog.LOAD);
				fd.setFilenameFilter(new ImageFileFilter(this));
				fd.setDirectory(new File(MainFrame.lastOpenFolder)
						.getAbsolutePath());
				if (dialog.pathField.getText().length() > 0)
					fd.setFile(new File(dialog.pathField.getText())
							.getAbsolutePath());
				fd.setVisible(true);
				// getFile returns null when the user cancels, which leaves pathField and
				// lastOpenFolder unchanged.
				if (fd.getFile() != null) {
					File file = new File(fd.getDirectory(), fd.getFile());
					dialog.pathField.setText(file.getAbsolutePath());
					// Example: picking /home/u/pics/a.png stores /home/u/pics, so the next browse
					// opens in that folder.
					MainFrame.lastOpenFolder = file.getParent();
				}
			} else { // other os
				JFileChooser chooser = new JFileChooser();

				// add one filter
				ArrayList<String> list = new ArrayList<String>();
				list.add("gif");
				list.add("png");
				list.add("jpg");
				chooser.setFileFilter(new CalendarFileFilter(list, dialog.messages
						.getMessage("fileFrame.imageFileExtension")));

				chooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));

				if (dialog.pathField.getText().length() > 0)
					chooser.setSelectedFile(new File(dialog.pathField.getText()));

				chooser.setDialogTitle(dialog.messages
						.getMessage("ccFrame.insertImage"));
				chooser.setApproveButtonText(dialog.messages
						.getMessage("button.select"));

				// show open dialog
				int status = chooser.showOpenDialog(dialog.owner);

				// Any status other than approve, including an error status, returns without
				// touching pathField or lastOpenFolder.
				if (status != JFileChooser.APPROVE_OPTION) { // cancelled
					return;
				}

				dialog.pathField.setText(chooser.getSelectedFile()
						.getAbsolutePath());
				MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();

			}
		} catch (ArrayIndexOutOfBoundsException e1) { // theme conflict
			Connection c = null;
			String[] messageTexts;
			MessageDialog messageDialog;
			try {
				// connect to the database
				c = CalendarFileLoader.openCalendarDatabase();

				// store the crossed theme setting
				LicenseRecord license = new LicenseRecord();
				// The setting is saved through the connection opened just above, and that
				// connection is closed only after save returns.
				license.setName("USE_CROSSED_THEME");
				license.setValue("true");
				license.save(c);

				c.close();

				// report error
				messageTexts = new String[1];
				messageTexts[0] = dialog.messages
						.getMessage("themeFrame.conflict");
				messageDialog = new MessageDialog(dialog.owner, dialog.messages,
						dialog.messages.getMessage("themeFrame.error"),
						dialog.messages.getMessage("themeFrame.error"),
						messageTexts, null,
						IconLoader.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
			} catch (SQLException e2) {
				e2.printStackTrace();
			} catch (DatabaseException e2) {
				e2.printStackTrace();
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Dialog whose pathField, messages and owner this listener reads and updates; it is set once
	 * in the constructor.
	 */
	private InsertImageDialog dialog;
}
