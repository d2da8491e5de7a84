/*
 * Records which icon was toggled by storing the button's action command, which is the image's file
 * name, in the chooser's selectedIconName.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IconSelectListener implements ActionListener {
	private IconChooserDialog dialog;

	IconSelectListener(final IconChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.selectedIconName = e.getActionCommand();
	}
}
