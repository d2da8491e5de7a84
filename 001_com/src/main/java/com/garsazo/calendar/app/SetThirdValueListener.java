/*
 * When the listened component fires, sets the owner's option pane value to its appendAllButton,
 * reporting that button as the choice.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetThirdValueListener implements ActionListener { private ExtendedOptionDialog owner;
	SetThirdValueListener(ExtendedOptionDialog owner) { this.owner = owner; }
	public final void actionPerformed(ActionEvent e) { owner.optionPane.setValue(owner.appendAllButton); }
}
