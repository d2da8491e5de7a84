package com.garsazo.calendar.common;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * This is a class to do the action for paste command.
 * 
 */
final class PasteAction extends AbstractAction {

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
	public PasteAction(SafeEventQueue owner, JTextComponent textComponent) {
		// The action label comes from the "menu.paste" key of menuState.
		super(owner.menuState.getString("menu.paste"));

		this.owner = owner;
		this.textComponent = textComponent;
	}

	/**
	 * Insert the data in the clipboard into the text.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		textComponent.paste();
	}

	/**
	 * See if the action can be fired.
	 */
	@Override
	public final boolean isEnabled() {
		// Checked on every call: enabled only while the component is editable and enabled and the
		// system clipboard holds text.
		if (textComponent.isEditable() && textComponent.isEnabled()) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Clipboard clipboard = toolkit.getSystemClipboard();

			Transferable contents = clipboard.getContents(this);
			if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor))
				return true;
		}

		return false;
	}
}
