/*
 * Runs a data backup on a SwingWorker background thread. doInBackground calls performBackup, which
 * shuts the calendar database down, counts the files under the data folder, zips that folder into
 * the target file and opens the database again. The succeeded flag set there is read by done,
 * which runs afterwards. done disposes the progress dialog, then either reports success or deletes
 * the partial zip and reports failure.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.calendar.support.IconLoader;

/**
 * BackupTask performs backup on background thread
 */
final class BackupTask extends SwingWorker
{
	/**
	 * Set true only when the zip call returns the same count as the file listing taken just before
	 * it. An exception thrown before that comparison leaves it false, so done deletes the file.
	 */
	private boolean succeeded = false;
	private File backupFile;
	
	private BackupOwner owner;
	private final JDialog dialog;
	
	/**
	 * word is the progress dialog that done disposes. sourceFile is the path of the zip to create.
	 */
	BackupTask(BackupOwner owner, String sourceFile, JDialog word)
	{
		this.owner = owner;
		this.dialog = word;
		backupFile = new File(sourceFile);
	}

	private Void performBackup()
	{

		try
		{
			this.owner.holder.mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			Connection connection = AppUtil.openCalendarDatabase();
			// The Shutdown statement closes the database so its data files can be zipped in a
			// settled state. A fresh connection is opened after the zip to bring the database
			// back.
			PreparedStatement statement = connection.prepareStatement("Shutdown"); //## NON-NLS##
			statement.executeUpdate();
			statement.close();
			connection.close();

			
			// Count files before zip
			List<File> fileListOrig = new ArrayList<File>(); 
			// Fills fileListOrig with every file under the data folder; its size is the count the
			// zip result must match. Example: if 12 files are listed and 11 are zipped, the backup
			// counts as failed.
			AppUtil.listFilesRecursive(new File(MainLauncher.dataPath), fileListOrig);
		
			// Backup the data files
			int result = AppUtil.zipFolder(new File(MainLauncher.dataPath), backupFile, false, true);
			
			// The backup is complete only if every file was zipped
			if( fileListOrig.size() == result )
				succeeded = true;
			else
				succeeded = false;
			
			// Restart the database
			connection = AppUtil.openCalendarDatabase();
			connection.commit();
			connection.close();
			
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		
		// Reached after either catch too, so the wait cursor set at the start is cleared even when
		// the backup throws.
		this.owner.holder.mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		return null;
	}

	protected final void done()
	{
		this.owner.holder.mainFrame.frame.validate();
		this.owner.holder.mainFrame.frame.repaint();
		// done runs after doInBackground has returned, so succeeded already holds its final value
		// here.
		dialog.dispose();
		
		this.owner.holder.mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if( succeeded )
		{	
			String[] text  = new String[] { this.owner.holder.mainFrame.frame.messages.getMessage("ccFrame.backuped") };
			MessageDialog msDialog = new MessageDialog(this.owner.holder.mainFrame.frame, this.owner.holder.mainFrame.frame.messages, this.owner.holder.mainFrame.frame.messages.getMessage("ccFrame.backup"), this.owner.holder.mainFrame.frame.messages.getMessage("ccFrame.backup"), 
				text, null, IconLoader.load("images/info32.png"));
			
			msDialog.setVisible(true);
		}
		else
		{
			// Remove the backup file which is incomplete / invalid
			backupFile.delete();
			
			// Notify the user
			String[] text  = new String[] { this.owner.holder.mainFrame.frame.messages.getMessage("ccFrame.backupCannotComplete")};
			MessageDialog msDialog = new MessageDialog(this.owner.holder.mainFrame.frame, this.owner.holder.mainFrame.frame.messages, this.owner.holder.mainFrame.frame.messages.getMessage("ccFrame.backupFails"), this.owner.holder.mainFrame.frame.messages.getMessage("ccFrame.backupFails"), 
				text, null, IconLoader.load("images/info32.png"));
		
			msDialog.setVisible(true);
		}
		
	}

	protected final Object doInBackground()
	{
		return performBackup();
	}
}
