package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops the slide show and closes the guide.
 */
final class CloseButtonListener implements ActionListener
{
	private PreviewFrame owner;

	CloseButtonListener(PreviewFrame owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e)
	{
		owner.slideTimer.cancel();
		owner.dispose();
	}
}
