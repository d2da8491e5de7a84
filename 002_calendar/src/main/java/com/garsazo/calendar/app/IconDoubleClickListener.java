/*
 * Treats a double-click on an icon as Insert: on the second click it marks the choice confirmed
 * and disposes the chooser.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IconDoubleClickListener extends MouseAdapter {
	private IconChooserDialog dialog;

	IconDoubleClickListener(final IconChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			this.dialog.confirmed = true;
			this.dialog.dispose();
		}
	}
}
