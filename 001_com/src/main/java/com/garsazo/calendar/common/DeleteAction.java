package com.garsazo.calendar.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * This is a class to do the action for delete command.
 * 
 */
final class DeleteAction extends AbstractAction {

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
	public DeleteAction(SafeEventQueue owner, JTextComponent textComponent) {
		super(owner.menuState.getString("menu.delete"));

		this.owner = owner;
		this.textComponent = textComponent;
	}

	/**
	 * Delete current selection, without placing the selected text into
	 * clipboard.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		textComponent.replaceSelection(null);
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
