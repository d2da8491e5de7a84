/*
 * Restarts the owner's slide-show timer and enables the stop button. A click on the next button is
 * then queued on the Swing event thread every delay seconds, starting after one delay.
 */
package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Starts the slide show: the next guide page every few seconds.
 */
final class PlayButtonListener implements ActionListener
{
	private PreviewFrame owner;

	PlayButtonListener(PreviewFrame owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e)
	{
		owner.stopButton.setEnabled(true);
		owner.slideTimer.cancel();
		// A cancelled Timer can't be scheduled again, so a fresh one replaces it.
		owner.slideTimer = new Timer();
		owner.slideTimer.schedule(new TimerTask() {
			public void run()
			{
				SwingUtilities.invokeLater(new ClickAction(owner.nextButton));
			}
		}, owner.delay * 1000L, owner.delay * 1000L);
	}
}
