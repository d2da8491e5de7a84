/*
 * Button listener that opens the URL given at construction in a browser, through
 * CalendarFileLoader.openInBrowser, each time it fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenUrlAction implements ActionListener
{
	private LicenseStatusTask task;
	
	private final String url;
	
	OpenUrlAction(LicenseStatusTask task, String url)
	{
		this.task = task;
		
		this.url = url;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev) 
	{
		CalendarFileLoader.openInBrowser(url);		
	}
}
