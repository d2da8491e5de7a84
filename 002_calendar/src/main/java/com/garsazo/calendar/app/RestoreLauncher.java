/*
 * Shows the restore dialog and, only if the user confirms it, starts a RestoreProgressThread. The
 * thread receives the chosen zip path, the keep-existing choice as backupFirst, and a new modal
 * dialog owned by the main frame.
 */
package com.garsazo.calendar.app;

import java.util.ArrayList;

import javax.swing.JDialog;

/**
 * RestoreLauncher launches RestoreDialog for selecting zip
 * file.
 */
 final class RestoreLauncher implements Runnable
{

	final MainFrame2 mainFrame;
	
	RestoreLauncher(MainFrame2 mainFrame)
	{
		this.mainFrame = mainFrame;
	}
	
	public final void run()
	{
		java.util.List<String> extensions = new ArrayList<String>();
		extensions.add("zip"); //## NON-NLS##
		
		RestoreDialog restoreDialog = new RestoreDialog(mainFrame.frame, mainFrame.frame.messages);
		restoreDialog.buildDialog();
	
		if( restoreDialog.isConfirmed() )
		{
			String chosenFile = restoreDialog.getSelectedFile();
			boolean backupFirst = restoreDialog.isKeepExisting();
			JDialog dialog = new JDialog(mainFrame.frame, true);
			RestoreProgressThread backupThread = new RestoreProgressThread(this, dialog, chosenFile, backupFirst);
			backupThread.start();
		}
	}
}
