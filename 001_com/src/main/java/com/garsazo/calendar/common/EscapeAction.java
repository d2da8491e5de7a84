package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape action for closing preview and canceling timer.
 */
final class EscapeAction extends AbstractAction
{
	private PreviewFrame owner;

	EscapeAction(PreviewFrame owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e)
	{
		owner.slideTimer.cancel();
		owner.dispose();
	}
}
