/*
 * Button listener that cancels the owner's slideshow timer and then disposes the owner frame,
 * ending any scheduled page advances.
 */
package com.garsazo.calendar.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClosePreviewAction implements ActionListener {
	private QuickStartFrame owner;
	ClosePreviewAction(QuickStartFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.slideshowTimer.cancel();
		owner.dispose();
	}
}
