/*
 * Starts the slideshow, disabling play, enabling stop and scheduling repeated page advances.
 */
package com.garsazo.calendar.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

final class StartSlideshowAction implements ActionListener {
	private QuickStartFrame owner;

	StartSlideshowAction(QuickStartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.playButton.setEnabled(false);
		owner.stopButton.setEnabled(true);
		// A new Timer is created each start because a cancelled Timer cannot schedule tasks again.
		owner.slideshowTimer = new Timer();
		// The first advance comes one second early: slideDelay 5 gives 4000 ms, then every 5000
		// ms. slideDelay must be at least 1, or the Timer throws.
		owner.slideshowTimer.scheduleAtFixedRate(new SlideshowTask(owner), (owner.slideDelay - 1) * 1000,
				owner.slideDelay * 1000);
	}
}
