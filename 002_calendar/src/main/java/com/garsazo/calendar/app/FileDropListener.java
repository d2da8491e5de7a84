package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.FileDropCallback;

//=================================================================================================================
// An implementation of the FileDropCallback interface to handle
// a file dropped onto the desktop pane
//
final class FileDropListener implements FileDropCallback
{
	private AppStartup startup;

	//-------------------------------------------------------------------------------------------------------------
	//
	//
	FileDropListener(AppStartup startup)
	{
		this.startup = startup;
	}

	//-------------------------------------------------------------------------------------------------------------
	// Open the first dropped file if it is a calendar file.  This method will be
	// invoked by the FileDropHandler.
	//
	public final void dropFiles(File[] files)
	{
		startup.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// only the first dropped file is handled
		File file = files[0];

		// make sure this is a calendar file
		if (AppUtils.getFileExtension(file).equalsIgnoreCase("scl"))
		{
			// open the file or make sure it's active
			// check if the file is already open or not
			if (startup.mainFrame.openFiles.contains(file))
			{
				int entryNumber = -1;

				// find the exact control entry
				for (int j = 0; j < startup.mainFrame.openFiles.size(); j++)
				{
					File entry = (File) startup.mainFrame.openFiles.get(j);

					if (file.equals(entry))
						entryNumber = j;
				}

				// file is open, so make it active
				CalendarFrame frame = (CalendarFrame) startup.mainFrame.openFrames.get(entryNumber);
				frame.moveToFront();
				startup.mainFrame.desktop.getDesktopManager().activateFrame(frame);
				startup.mainFrame.desktop.getDesktopManager().deiconifyFrame(frame);
			}
			else
			// file is not open, so open it
			{
				CalendarFrame frame = new CalendarFrame(startup.mainFrame, startup.mainFrame.messages, file);
				frame.initialize();
				frame.addInternalFrameListener(frame);
				frame.addComponentListener(frame);

				startup.mainFrame.openFrames.add(frame);
				startup.mainFrame.openFiles.add(file);
				startup.mainFrame.desktop.add(frame);

				// should we open a window in full display mode
				if (OptionsDialog.isMaxDocWindowsEnabled())
				{
					frame.moveToFront();
					startup.mainFrame.desktop.getDesktopManager().activateFrame(frame);
					startup.mainFrame.desktop.getDesktopManager().deiconifyFrame(frame);
				}
			}

			// reload the menu afresh
			startup.mainFrame.refreshWindowMenu();
		}

		startup.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
