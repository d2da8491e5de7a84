/*
 * Cancel button handler; it disposes ZoomSettingsDialog without calling saveSettings, so no
 * setting is written.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomCancelListener implements ActionListener
{
	private ZoomSettingsDialog dlg;

	ZoomCancelListener(ZoomSettingsDialog dlg)
	{
		this.dlg = dlg;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		dlg.dispose();
	}
};
