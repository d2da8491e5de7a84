package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * This is a class to do the action for Select All command.
 * 
 */
final class SelectAllAction extends AbstractAction {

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
	public SelectAllAction(SafeEventQueue owner, JTextComponent textComponent) {
		super(owner.menuState.getString("menu.selectAll"));

		this.owner = owner;
		this.textComponent = textComponent;
	}

	/**
	 * Select all the text in the JTextComponent.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		textComponent.selectAll();
	}

	/**
	 * See if the action can be fired.
	 */
	@Override
	public final boolean isEnabled() {
		return textComponent.isEnabled()
				&& (textComponent.getText().length() > 0);
	}
}
