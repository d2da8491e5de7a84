/*
 * Save button handler; saveSettings stores the path and closes the dialog only when storing
 * succeeds.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PdfViewerSaveListener implements ActionListener
{
	private PdfViewerSettingsDialog dlg;

	PdfViewerSaveListener(PdfViewerSettingsDialog dlg)
	{
		this.dlg = dlg;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		dlg.saveSettings();
	}
}
