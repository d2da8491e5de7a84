/*
 * Opens one fixed address, given at construction, through AppUtils.openUri each time the attached
 * control fires an action.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UrlOpenListener implements ActionListener
{
    private final String url;

    UrlOpenListener(MainFrame mainFrame, String url)
    {
        this.url = url;
    }
    
    @Override
	public final void actionPerformed(ActionEvent event)
    {
    	AppUtils.openUri(this.url);
    }
}
