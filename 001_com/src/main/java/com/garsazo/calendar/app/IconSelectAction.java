/*
 * Records the clicked toggle button's action command, the icon's file name, as the picker's
 * current selection; a later click overwrites it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save selected icon name.
 */
final class IconSelectAction implements ActionListener
{
	private IconPickerDialog dialog;
	
	IconSelectAction(IconPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.selectedIconName = evt.getActionCommand();
	}
}
