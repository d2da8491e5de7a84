package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action to handle Escape key event.
 */
final class EscapeKeyAction8 extends AbstractAction
{
	private ZoomSettingsDialog dlg;

	EscapeKeyAction8(ZoomSettingsDialog dlg)
	{
		this.dlg = dlg;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dlg.dispose();
	}
}
