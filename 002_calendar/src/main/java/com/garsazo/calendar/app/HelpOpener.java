package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;

/**
 * HelpOpener opens help file, the chm file for Windows and pdf
 * file for Mac OS X
 */
final class HelpOpener implements Runnable
{
	private MainFrame2 mainFrame;
	
	HelpOpener(MainFrame2 mainFrame)
	{
		this.mainFrame = mainFrame;
	}
	
	public final void run()
	{
		File helpFile = new File(LicenseRecord.getPath("hlp"), "calendar.chm"); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (AppUtils.isMac()) {
			helpFile = new File(LicenseRecord.getPath("hlp"), "SmartCalendar-Help-File.pdf"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		
		if( helpFile.exists() )
		{
			// Open the help file
			if(Desktop.isDesktopSupported())
			{
				try
				{
					Desktop desktop = Desktop.getDesktop();
					desktop.open(helpFile);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			// Link to entry page
			AppUtil.openInBrowser("https://www.vendor.example/eng/smart-calendar-create-calendar.php");
		}
	}

}
