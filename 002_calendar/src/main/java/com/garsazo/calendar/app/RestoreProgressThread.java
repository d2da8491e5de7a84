/*
 * Builds an undecorated progress dialog with an indeterminate bar and starts a RestoreTask once
 * that dialog has opened. The bar is stored in the static MainFrame.progressBar field, and the
 * dialog is handed to the task so the task can dispose it when the restore ends.
 */
package com.garsazo.calendar.app;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * RestoreProgressThread processes RestoreTask.
 */
final class RestoreProgressThread extends Thread
{

	RestoreLauncher parent;
	private final JDialog dialog;
	private final String path;
	private final boolean keepCurrent;
	
	RestoreProgressThread(RestoreLauncher parent, JDialog dialog, String path, boolean keepCurrent)
	{
		this.parent = parent;
		this.dialog = dialog;
		this.path = path;
		this.keepCurrent = keepCurrent;
	}
	
	public final void run()
	{
		// Must come before pack, because once a dialog has become displayable its decoration can
		// no longer be changed.
		dialog.setUndecorated(true);
		
		MainFrame.progressBar = new JProgressBar();
		
		Dimension d = MainFrame.progressBar.getPreferredSize();
		d.width = 300;
		d.height = 80;
		MainFrame.progressBar.setPreferredSize(d);
		MainFrame.progressBar.setIndeterminate(true);
		MainFrame.progressBar.setStringPainted(true);
		MainFrame.progressBar.setString(parent.mainFrame.frame.messages.getMessage("ccFrame.restoreInProgress"));
		
		dialog.add(MainFrame.progressBar);
		
		dialog.setLocation( (parent.mainFrame.frame.getToolkit().getScreenSize().width/2-parent.mainFrame.frame.getWidth()/2),
				(parent.mainFrame.frame.getToolkit().getScreenSize().height/2-parent.mainFrame.frame.getHeight()/2)) ;
 
		dialog.pack();
		  
		dialog.setLocationRelativeTo(parent.mainFrame.frame);
		
		final RestoreTask task = new RestoreTask(this, path, keepCurrent, dialog);
		dialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowOpened(WindowEvent e)
			{
				// The task starts only after the window has opened, so the progress bar is already
				// on screen before any restore work begins.
				task.execute();
			}
		});
		dialog.setVisible(true);
	}
}
