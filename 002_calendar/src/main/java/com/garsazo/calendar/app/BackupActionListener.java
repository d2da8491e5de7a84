/*
 * Handles the action that picks a backup destination. On Mac it shows an AWT FileDialog, and
 * elsewhere a JFileChooser; both start in MainFrame.lastOpenFolder and preselect the current
 * backupField path. A chosen path inside the data folder is refused with a warning dialog, and so
 * is one inside the APP_PATH folder on the JFileChooser branch. Otherwise the path goes into
 * window.backupField with ".zip" added if missing, and its parent folder becomes the new
 * lastOpenFolder. If an ArrayIndexOutOfBoundsException is thrown, a USE_CROSSED_THEME setting is
 * saved to the calendar database and a theme conflict message is shown.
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

/**
* Lets the user choose the location of the backup file.
* 
*/
final class BackupActionListener implements ActionListener
{

	/**
	* Reference to calling frame's <code>CalendarWindow</code> instance.
	*/
	private CalendarWindow window;

	/**
	* Constructor.
	*
	* @param parentFrame reference to <code>CalendarWindow</code> instance.
	*/
	BackupActionListener(CalendarWindow parentFrame)
	{
		// Kept so the handler can read window.messages and window.frame and write
		// window.backupField.
		window = parentFrame;
	}

	/**
	* Shows a save dialog and stores the chosen backup path.
	*
	* @param evt an <code>ActionEvent</code>
	*/
	public final void actionPerformed(ActionEvent evt)
	{
		try
		{
			// The Mac branch filters names through a FilenameFilter instead of a Swing FileFilter.
			if (AppUtils.isMac())
			{
				FileDialog backupDialog = new FileDialog(window, window.messages.getString("ccFrame.backupTo"), FileDialog.SAVE);
				backupDialog.setFilenameFilter (new ZipFilenameFilter(this));
				backupDialog.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());

				// Preselects the existing backup path, so reopening the dialog shows the previous
				// choice.
				if (window.backupField.getText().length() > 0) backupDialog.setFile(new File(window.backupField.getText()).getAbsolutePath());

				backupDialog.setVisible(true);

				// getFile() returns null when the user cancels, and then nothing is changed.
				if (backupDialog.getFile() != null)
				{
					File file = new File(backupDialog.getDirectory(), backupDialog.getFile());

					// This is a plain prefix test on absolute paths: with data path /home/u/cal,
					// the choice /home/u/cal/x.zip is refused.
					if (file.getAbsolutePath().startsWith(new File(MainLauncher.dataPath).getAbsolutePath()))
					{
						String[] errorStrings = new String[1];

						errorStrings[0] = window.messages.getString("backupFrame.locationWarn");

						MessageDialog errorDialog = new MessageDialog(window.frame, window.messages, window.messages.getString("ccFrame.backup"), window.messages.getString("ccFrame.backup"), errorStrings, null, IconLoader.loadIcon("images/info32.png"));
						errorDialog.setVisible(true);
					}
					else
					{
						// The check ignores case, so "Backup.ZIP" is kept as is while "backup"
						// becomes "backup.zip".
						if (file.getAbsolutePath().toLowerCase().endsWith(".zip"))
						{
							window.backupField.setText(file.getAbsolutePath());
						}
						else
						{
							window.backupField.setText(file.getAbsolutePath() + ".zip");
						}
	
						// Remembered so the next backup dialog in either branch opens in this
						// folder.
						MainFrame.lastOpenFolder = file.getParent();
					}
				}
			}
			else
			{
				JFileChooser fileChooser = new JFileChooser();
				// Extensions are listed without the dot, as CalendarFileFilter receives them.
				ArrayList fileExtensions = new ArrayList();
				fileExtensions.add("zip");
	
				CalendarFileFilter calendarFilter = new CalendarFileFilter(fileExtensions, window.messages.getString("fileFrame.fileExtension"));
				fileChooser.setFileFilter(calendarFilter);
				fileChooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));
	
				// set default filename if one exists //
				if (window.backupField.getText().length() > 0) fileChooser.setSelectedFile(new File(window.backupField.getText()));

				// configure the dialog text //
				fileChooser.setDialogTitle(window.messages.getString("ccFrame.backupTo"));
				fileChooser.setApproveButtonText(window.messages.getString("button.backup"));
	
				// The dialog is modal and returns only after the user approves or cancels.
				int returnState = fileChooser.showSaveDialog(window.frame);
	
				if (returnState == JFileChooser.APPROVE_OPTION)
				{
					File file = new File(fileChooser.getSelectedFile().getAbsolutePath());

					// Unlike the Mac branch, this also refuses paths under the APP_PATH folder.
					if (file.getAbsolutePath().startsWith(new File(MainLauncher.dataPath).getAbsolutePath()) || file.getAbsolutePath().startsWith(new File(LicenseRecord.getPath("APP_PATH")).getAbsolutePath()))
					{
						String[] errorStrings = new String[1];

						errorStrings[0] = window.messages.getString("backupFrame.locationWarn");

						MessageDialog errorDialog = new MessageDialog(window.frame, window.messages, window.messages.getString("ccFrame.backup"), window.messages.getString("ccFrame.backup"), errorStrings, null, IconLoader.loadIcon("images/info32.png"));
						errorDialog.setVisible(true);
					}

					else
					{
						// Reads getSelectedFile() again, which gives the same absolute path as
						// file.
						if (fileChooser.getSelectedFile().getAbsolutePath().toLowerCase().endsWith(".zip"))
						{
							window.backupField.setText(fileChooser.getSelectedFile().getAbsolutePath());
						}
						else
						{
							window.backupField.setText(fileChooser.getSelectedFile().getAbsolutePath() + ".zip");
						}
	
						MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();
					}
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException arraye)
		{
			// file chooser failed: switch to the crossed theme and tell the user //
			try
			{
				// Opens a separate database connection only to store the theme setting, and closes
				// it after the save.
				Connection dbConnection = CalendarFileLoader.openCalendarDatabase();
				LicenseRecord appRecord = new LicenseRecord();
				// The setting is stored as a name/value pair that LicenseRecord writes through the
				// connection.
				appRecord.setName("USE_CROSSED_THEME");
				appRecord.setValue("true");
	
				appRecord.save(dbConnection);
				
				dbConnection.close();
	
				String[] errorStrings = new String[1];
	
				// Tells the user about the theme conflict that led to the crossed theme being
				// switched on.
				errorStrings[0] = window.messages.getString("themeFrame.conflict");

				MessageDialog errorDialog = new MessageDialog(window.frame, window.messages, window.messages.getString("themeFrame.error"), window.messages.getString("themeFrame.error"), errorStrings, null, IconLoader.loadIcon("images/info32.png"));
				errorDialog.setVisible(true);
			}
			catch (SQLException sqle) 
			{
				sqle.printStackTrace();
			}
			catch (DatabaseException bde)
			{
				bde.printStackTrace();
			}
	
		}
		catch (Exception e){}
	}
}
