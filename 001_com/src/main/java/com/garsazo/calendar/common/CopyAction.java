package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * This is a class to do the action for Copy command.
 * 
 */
final class CopyAction extends AbstractAction {

	/**
	 * The reference to the owner object that creates this element.
	 */
	private SafeEventQueue owner;

	/**
	 * The reference to the JTextComponent object that fires the action.
	 */
	private JTextComponent textComponent;

	/**
	 * The constructor.
	 */
	public CopyAction(SafeEventQueue owner, JTextComponent textComponent) {
		super(owner.menuState.getString("menu.copy"));

		this.owner = owner;
		this.textComponent = textComponent;
	}

	/**
	 * Copy the selected string to the clipboard.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		textComponent.copy();
	}

	/**
	 * See if the action can be fired.
	 */
	@Override
	public final boolean isEnabled() {
		return textComponent.isEnabled()
				&& (textComponent.getSelectedText() != null);
	}
}
