package com.garsazo.calendar.support;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Clicks a button: the arrow keys page the guide as its buttons do.
 */
final class ButtonClickAction extends AbstractAction {
	private AbstractButton button;

	ButtonClickAction(AbstractButton button) {
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		button.doClick();
	}
}
