/*
 * Save button handler of ZoomSettingsDialog. It stores the settings, shows a message that a
 * restart is needed, then disposes the dialog. saveSettings prints its own SQL and data
 * exceptions, so those do not stop the message or the dispose.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomSaveListener implements ActionListener
{
	private ZoomSettingsDialog dlg;

	ZoomSaveListener(ZoomSettingsDialog dlg)
	{
		this.dlg = dlg;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		dlg.saveSettings();
		// notify user that he needs to restart Calendar
		String[] messages = { dlg.messages.getString("zoomFrame.restart") };
		MessageDialog md = new MessageDialog(dlg.parentFrame, dlg.messages,
			dlg.messages.getString("zoomFrame.zoom"), dlg.messages
			.getString("zoomFrame.zoom"), messages, null, com.garsazo.calendar.common.IconLoader
			.loadIcon("images/info32.png"));
		md.setVisible(true);
		dlg.dispose();
	}
}
