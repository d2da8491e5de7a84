/*
 * Closes the preview from a Swing action, cancelling the owner's slideshow timer first so no task
 * fires after disposal.
 */
package com.garsazo.calendar.support;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelSlideshowAction extends AbstractAction {
	private QuickStartFrame owner;

	CancelSlideshowAction(QuickStartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.slideshowTimer.cancel();
		owner.dispose();
	}
}
