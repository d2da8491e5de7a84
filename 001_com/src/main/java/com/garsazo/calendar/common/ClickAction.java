package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Clicks a button: the arrow keys page the guide as its buttons do.
 */
final class ClickAction extends AbstractAction implements Runnable
{
	private AbstractButton button;

	ClickAction(AbstractButton button)
	{
		this.button = button;
	}

	public final void actionPerformed(ActionEvent e)
	{
		button.doClick();
	}

	public final void run()
	{
		button.doClick();
	}
}
