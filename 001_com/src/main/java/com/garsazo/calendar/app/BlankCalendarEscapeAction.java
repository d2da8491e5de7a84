/*
 * Disposes the blank-calendar dialog whenever this Swing action fires, so a key binding or button
 * can close it without other cleanup.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BlankCalendarEscapeAction extends AbstractAction {
	private BlankCalendarDialog dialog;

	BlankCalendarEscapeAction(BlankCalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		dialog.dispose();
	}
}
