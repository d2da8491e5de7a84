package com.garsazo.calendar.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stop timer when window closes. (For example, user clicks close button.)
 */
final class PreviewCloseListener extends WindowAdapter
{
	private PreviewFrame owner;

	PreviewCloseListener(PreviewFrame owner)
	{
		this.owner = owner;
	}

	public final void windowClosing(WindowEvent e)
	{
		owner.slideTimer.cancel();
	}
}
