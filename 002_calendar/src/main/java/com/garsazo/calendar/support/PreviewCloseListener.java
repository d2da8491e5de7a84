/*
 * Stops the slideshow when the owner window is being closed by cancelling its timer; this listener
 * does not dispose the window.
 */
package com.garsazo.calendar.support;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PreviewCloseListener extends WindowAdapter {
	private QuickStartFrame owner;

	PreviewCloseListener(QuickStartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		owner.slideshowTimer.cancel();
	}
}
