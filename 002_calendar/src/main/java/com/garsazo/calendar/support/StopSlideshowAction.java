/*
 * Stops the slideshow by swapping the play and stop button states and cancelling the timer,
 * discarding pending advances.
 */
package com.garsazo.calendar.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopSlideshowAction implements ActionListener {
	private QuickStartFrame owner;
	
	StopSlideshowAction(QuickStartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.stopButton.setEnabled(false);
		owner.playButton.setEnabled(true);
		owner.slideshowTimer.cancel();
	}
}
