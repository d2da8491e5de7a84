package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * UrlOpenListener opens the URL in the default browser via AppUtil.openInBrowser method
 * when its button in a MessageDialog is clicked
 */
final class UrlOpenListener implements ActionListener {

	private UpdateChecker owner;
	private final String url;
	
	UrlOpenListener(UpdateChecker owner, String url)
	{
		this.owner = owner;
		this.url = url;
		
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		AppUtil.openInBrowser(url);
	}

}
