/*
 * Cancels the owner's slide timer and disables its stop button, so the button cannot fire again
 * until it is re-enabled.
 */
package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops the slide show.
 */
final class StopButtonListener implements ActionListener
{
	private PreviewFrame owner;

	StopButtonListener(PreviewFrame owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e)
	{
		owner.slideTimer.cancel();
		owner.stopButton.setEnabled(false);
	}
}
