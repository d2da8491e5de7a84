/*
 * Runs the window's exportAs step, then disposes the window only if exportAs has left
 * exitRequested set; otherwise the window stays open.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener2 implements ActionListener {
	private CalendarWindow dialog;

	DialogCloseListener2(final CalendarWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.exportAs();
		if (this.dialog.exitRequested) {
			this.dialog.dispose();
		}
	}
}
