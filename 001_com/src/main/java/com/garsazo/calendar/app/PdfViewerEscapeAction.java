/*
 * Bound to Escape in PdfViewerSettingsDialog's constructor; it disposes the dialog without calling
 * saveSettings, so any typed path is dropped.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action to handle Escape key event.
 */
final class PdfViewerEscapeAction extends AbstractAction
{
	private PdfViewerSettingsDialog dlg;

	PdfViewerEscapeAction(PdfViewerSettingsDialog dlg)
	{
		this.dlg = dlg;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dlg.dispose();
	}
}
