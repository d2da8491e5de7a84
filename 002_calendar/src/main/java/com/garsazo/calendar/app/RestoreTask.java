/*
 * Restores the calendar data folder from a zip archive on a SwingWorker thread, then reports the
 * result and restarts the application. doInBackground runs performRestore. That method shuts the
 * database down, optionally copies the data folder to a dated sibling and parks the current files
 * in a temp folder. It then unzips the archive and checks the result, moving the parked files back
 * on failure. done then disposes the progress dialog and shows a message, and only on success
 * closes the main frame and launches a new MainLauncher.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.IconLoader;

/**
 * RestoreTask performs restore on background thread
 */
final class RestoreTask extends SwingWorker
{
	/**
	 * Read by done to pick the message; it becomes true only when extraction succeeded and both
	 * database files are present.
	 */
	private boolean succeeded = false;
	private File backupFile;
	/**
	 * Comes from the keepCurrent flag of the owning RestoreProgressThread; when true, the live
	 * data folder is copied aside before anything is moved.
	 */
	private boolean backupFirst;
	
	private RestoreProgressThread owner;
	private final JDialog progressDialog;
	
	/**
	 * word is the progress dialog that done disposes; sourceFile names the zip archive to extract.
	 */
	RestoreTask(RestoreProgressThread owner, String sourceFile, boolean backupFirst, JDialog word)
	{
		this.owner = owner;
		this.progressDialog = word;
		backupFile = new File(sourceFile);
		this.backupFirst = backupFirst;
	}

	private Void performRestore()
	{

		try
		{
			owner.parent.mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// The database is shut down with a plain statement first, so its files are closed
			// before they are moved and replaced.
			Connection connection = AppUtil.openCalendarDatabase();
			PreparedStatement statement = connection.prepareStatement("Shutdown"); //## NON-NLS##
			statement.executeUpdate();
			statement.close();
			connection.close();
			
			// Keep the current license data so it survives the restore
			File licenseFile = new File(LicenseRecord.getPath("license.properties")); //## NON-NLS##
			String licenseData = AppUtil.readTextFile(licenseFile);
			
			// Backup the original data
			if( backupFirst )
			{
				// Create a backup copy of the data
				// Get the current date
				Calendar cal = Calendar.getInstance();
		
				// Builds a year-month-day suffix. Calendar.MONTH is zero-based, so March yields 2,
				// plus 1 gives 3, padded to "03"; a day of 5 becomes "05".
				String backupSuffix = "" + cal.get(Calendar.YEAR); //## NON-NLS##
				if( cal.get(Calendar.MONTH)+1 < 10 ) //## NON-NLS##
					backupSuffix += "0" + (cal.get(Calendar.MONTH)+1); //## NON_NLS##
				else
					backupSuffix += "" + (cal.get(Calendar.MONTH)+1); //## NON-NLS##
				
				if( cal.get(Calendar.DAY_OF_MONTH) < 10 )
					backupSuffix += "0" + cal.get(Calendar.DAY_OF_MONTH); //## NON-NLS##
				else
					backupSuffix += cal.get(Calendar.DAY_OF_MONTH);
				
				File backupFolderFile = new File(MainLauncher.dataPath + "-" + backupSuffix); //## NON-NLS##
				AppUtil.clearDirectory(backupFolderFile);
				
				AppUtil.copyFileOrDirectory(new File(MainLauncher.dataPath), new File(MainLauncher.dataPath + "-" + backupSuffix)); //## NON-NLS##
			}
				
			// Move the important file to the temporary place
			// db, Folder, resource, Disclaimer.txt, license.properties
			File temp = new File(LicenseRecord.getPath("temp"));
			AppUtil.clearDirectory(temp);
			
			AppUtil.moveDirectory(new File(MainLauncher.dataPath, "db"), temp, true); //## NON-NLS##
			AppUtil.moveDirectory(new File(MainLauncher.dataPath, "Folder"), temp, true); //## NON-NLS##
			AppUtil.moveDirectory(new File(MainLauncher.dataPath, "resource"), temp, true); //## NON-NLS##
			AppUtil.moveFileToFolder(new File(MainLauncher.dataPath, "Disclaimer.txt"), temp, true); //## NON-NLS##
			AppUtil.moveFileToFolder(new File(MainLauncher.dataPath, "license.properties"), temp, true); //## NON-NLS##
			AppUtil.moveFileToFolder(new File(MainLauncher.dataPath, "Readme.txt"), temp, true); //## NON-NLS##
			
			// Extract the data files into the folder
			boolean extracted = true;
			try
			{
				// The archive is unpacked straight into the data folder. An IOException here is
				// caught locally, so the rollback below still runs instead of jumping to the outer
				// handler.
				AppUtil.unzipFile(backupFile, new File(MainLauncher.dataPath), true);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				extracted = false;
			}
			
			// Verify that db file exists
			File calFile = new File(LicenseRecord.getPath("db"), "calendar.script"); //## NON-NLS##
			File propFile = new File(LicenseRecord.getPath("db"), "calendar.properties"); //## NON-NLS##
			
			// Extraction counts as good only if unzip threw nothing and both calendar.script and
			// calendar.properties exist under the db path.
			if( !extracted || !calFile.exists() || !propFile.exists() )
			{
				// Is there a problem with newly created database
				// Restore the backup
				succeeded = false;
				
				// The six items the archive may have written are removed before the parked copies
				// are moved back, so nothing from a partial extract stays beside them.
				AppUtil.deleteDirectory(new File(MainLauncher.dataPath, "db")); //## NON-NLS##
				AppUtil.deleteDirectory(new File(MainLauncher.dataPath, "Folder")); //## NON-NLS##
				AppUtil.deleteDirectory(new File(MainLauncher.dataPath, "resource")); //## NON-NLS##
				new File(MainLauncher.dataPath, "Disclaimer.txt").delete(); //## NON-NLS##
				new File(MainLauncher.dataPath, "license.properties").delete(); //## NON-NLS##
				new File(MainLauncher.dataPath, "Readme.txt").delete(); //## NON-NLS##
				
				// Move the important files back from the temporary place
				// db, Folder, resource, Disclaimer.txt, license.properties
				AppUtil.moveDirectory(new File(temp, "db"), new File(MainLauncher.dataPath), true); //## NON-NLS##
				AppUtil.moveDirectory(new File(temp, "Folder"), new File(MainLauncher.dataPath), true); //## NON-NLS##
				AppUtil.moveDirectory(new File(temp, "resource"), new File(MainLauncher.dataPath), true); //## NON-NLS##
				AppUtil.moveFileToFolder(new File(temp, "Disclaimer.txt"), new File(MainLauncher.dataPath), true); //## NON-NLS##
				AppUtil.moveFileToFolder(new File(temp, "license.properties"), new File(MainLauncher.dataPath), true); //## NON-NLS##
				AppUtil.moveFileToFolder(new File(temp, "Readme.txt"), new File(MainLauncher.dataPath), true); //## NON-NLS##
				
			}
			else
			{
				succeeded = true;
				// The license text read before the restore overwrites whatever license file the
				// archive brought in, keeping the current license.
				AppUtil.writeTextFile(licenseFile, licenseData);
				
			}
		}
		catch (IOException e)
		{
			// On an I/O or SQL failure the step in progress stops, succeeded keeps its false value
			// and done reports a failure.
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	
		owner.parent.mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		return null;
	}

	/**
	 * SwingWorker calls this on the event dispatch thread after doInBackground returns, so the
	 * dialog and frame are touched there.
	 */
	protected final void done()
	{
		owner.parent.mainFrame.frame.validate();
		owner.parent.mainFrame.frame.repaint();
		progressDialog.dispose();
		
		owner.parent.mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if( succeeded )
		{
			String[] text  = new String[] { owner.parent.mainFrame.frame.messages.getMessage("ccFrame.restored") };
			MessageDialog msDialog = new MessageDialog(owner.parent.mainFrame.frame, owner.parent.mainFrame.frame.messages, owner.parent.mainFrame.frame.messages.getMessage("ccFrame.restore"), owner.parent.mainFrame.frame.messages.getMessage("ccFrame.restore"), 
					text, null, IconLoader.load("images/info32.png")); //## NON-NLS##
			
			// The success message is shown while the frame it is parented to still exists, before
			// that frame is disposed.
			msDialog.setVisible(true);
			
			// Close the current window
			owner.parent.mainFrame.frame.dispose();
			
			// Restart the application
			MainLauncher main = new MainLauncher();
			// The restart uses an empty argument array rather than null.
			main.launch(new String[0]);
		}
		else
		{
			// On failure the main frame stays open; only the message is shown.
			String[] text  = new String[] { owner.parent.mainFrame.frame.messages.getMessage("ccFrame.restoredFails")};
			MessageDialog msDialog = new MessageDialog(owner.parent.mainFrame.frame, owner.parent.mainFrame.frame.messages, owner.parent.mainFrame.frame.messages.getMessage("ccFrame.restoredFailed"), 
					owner.parent.mainFrame.frame.messages.getMessage("ccFrame.restoredFailed"), text, null, IconLoader.load("images/info32.png")); //## NON-NLS##
		
			msDialog.setVisible(true);
		}
	}

	/**
	 * SwingWorker calls this on a background thread once execute runs; the null result is never
	 * used, because done reads succeeded instead.
	 */
	protected final Object doInBackground()
	{
		return performRestore();
	}
}
