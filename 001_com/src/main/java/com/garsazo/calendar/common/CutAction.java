package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * This is a class to do the action for cut command.
 * 
 */
final class CutAction extends AbstractAction {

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
	public CutAction(SafeEventQueue owner, JTextComponent textComponent) {
		super(owner.menuState.getString("menu.cut"));

		this.owner = owner;
		this.textComponent = textComponent;
	}

	/**
	 * Remove the selected string to the clipboard.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		textComponent.cut();
	}

	/**
	 * See if the action can be fired.
	 */
	@Override
	public final boolean isEnabled() {
		return textComponent.isEditable()
				&& textComponent.isEnabled()
				&& (textComponent.getSelectedText() != null);
	}
}
