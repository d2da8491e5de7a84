/*
 * Timer task that advances one page per run by clicking the next button.
 */
package com.garsazo.calendar.support;

import java.util.TimerTask;

final class SlideshowTask extends TimerTask {
	private QuickStartFrame owner;
	
	SlideshowTask(QuickStartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.nextButton.doClick();
		// The check follows the click, so the run that lands on index 6 also cancels the timer and
		// re-enables play.
		if (owner.pageIndex == 6)
		{
			owner.slideshowTimer.cancel();
			owner.playButton.setEnabled(true);
			owner.stopButton.setEnabled(false);
		}
	}
}
