package com.garsazo.calendar.app;

/**
 * OnlineDocsOpener launches Documents Page URL in global default
 * browser.
 */
final class OnlineDocsOpener implements Runnable
{
	private MainFrame2 mainFrame;
	
	OnlineDocsOpener(MainFrame2 mainFrame)
	{
		this.mainFrame = mainFrame;
	}
	
	public final void run()
	{
		AppUtil.openInBrowser("https://www.vendor.example/smartcalendar/doc/");
	}
}
