/*
 * Lets the user pick a zip archive for RestoreDialog and writes its absolute path into the
 * dialog's read-only file field. On macOS it uses the native AWT FileDialog with ZipFileFilter,
 * and elsewhere a Swing JFileChooser filtered to the zip extension. Both paths start in
 * AppState.lastOpenFolder and preselect whatever file the field already holds. On success they
 * store the chosen file's parent back into lastOpenFolder, so the next browse opens in the same
 * folder.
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

final class BrowseListener implements ActionListener
{
	/**
	 * The dialog whose fileField and messages are read and written here; the listener keeps no
	 * other state.
	 */
	private RestoreDialog browser;

	BrowseListener(RestoreDialog fileBrowser)
	{
		this.browser = fileBrowser;
	}

	public final void actionPerformed(ActionEvent event)
	{
		try
		{
			if (AppUtils.isMac())
			{
				FileDialog fileChooser = new FileDialog(this.browser, this.browser.messages.getString("ccFrame.restoreFrom"), FileDialog.LOAD);
				fileChooser.setFilenameFilter(new ZipFileFilter(this));
				fileChooser.setDirectory(new File(AppState.lastOpenFolder).getAbsolutePath());
				// An empty field means nothing is preselected; otherwise the current path seeds
				// the chooser.
				if (this.browser.fileField.getText().length() > 0)
				{
					fileChooser.setFile(new File(this.browser.fileField.getText()).getAbsolutePath());
				}
				// FileDialog is modal, so this call blocks until the user picks a file or cancels.
				fileChooser.setVisible(true);

				// getFile returns null on cancel, which leaves both the field and lastOpenFolder
				// unchanged.
				if (fileChooser.getFile() != null)
				{
					File file = new File(fileChooser.getDirectory(), fileChooser.getFile());
					this.browser.fileField.setText(file.getAbsolutePath());
					AppState.lastOpenFolder = file.getParent();
				}
			}
			else
			{
				JFileChooser fileChooser = new JFileChooser();
				ArrayList<String> extensions = new ArrayList<>();
				extensions.add("zip");
				fileChooser.setFileFilter(new CalendarFileFilter(extensions, this.browser.messages.getString("fileFrame.fileExtension")));
				fileChooser.setCurrentDirectory(new File(AppState.lastOpenFolder));
				if (this.browser.fileField.getText().length() > 0)
				{
					fileChooser.setSelectedFile(new File(this.browser.fileField.getText()));
				}
				fileChooser.setDialogTitle(this.browser.messages.getString("ccFrame.restoreFrom"));
				fileChooser.setApproveButtonText(this.browser.messages.getString("button.restore"));
				int buttonClicked = fileChooser.showOpenDialog(this.browser);
				// Any result other than approve returns without touching the field or
				// lastOpenFolder.
				if (buttonClicked != JFileChooser.APPROVE_OPTION)
				{
					return;
				}
				this.browser.fileField.setText(fileChooser.getSelectedFile().getAbsolutePath());
				AppState.lastOpenFolder = fileChooser.getSelectedFile().getParent();
			}
		}
		catch (ArrayIndexOutOfBoundsException e2)
		{
			try
			{
				// When either chooser path throws ArrayIndexOutOfBoundsException, this branch
				// saves a USE_CROSSED_THEME record set to true in the calendar database and then
				// shows the theme conflict message.
				Connection connection = AppUtil.openCalendarDatabase();
				LicenseRecord licenseRecord = new LicenseRecord();
				licenseRecord.setName("USE_CROSSED_THEME");
				licenseRecord.setValue("true");
				licenseRecord.save(connection);
				connection.close();
				MessageDialog mesgDialog = new MessageDialog(this.browser.owner, this.browser.messages, this.browser.messages.getString("themeFrame.error"), 
						this.browser.messages.getString("themeFrame.error"), new String[] {this.browser.messages.getString("themeFrame.conflict")}, 
						null, IconLoader.getIcon("images/info32.png"));
				mesgDialog.setVisible(true);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			catch (DatabaseException dex)
			{
				dex.printStackTrace();
			}
		}
		catch (Exception ignored)
		{
		}
	}
}
