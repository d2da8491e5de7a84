/*
 * When this action fires, sets the owner's option pane value to its cancelButton, reporting that
 * button as the choice.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetFirstValueAction extends AbstractAction { private ExtendedOptionDialog owner;
	SetFirstValueAction(ExtendedOptionDialog owner) { this.owner = owner; }
	public final void actionPerformed(ActionEvent e) { owner.optionPane.setValue(owner.cancelButton); }
}
