package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Action Listener for Icon Pick Dialog.
 * Double click allows icon selection and closing of the dialog.
 */
final class IconDoubleClickListener extends MouseAdapter
{
	private IconPickerDialog dialog;
	
	IconDoubleClickListener(IconPickerDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void mouseClicked(MouseEvent mouseEvent)
	{
		if (mouseEvent.getClickCount() == 2)
		{
			dialog.confirmed = true;
			dialog.dispose();
		}
	}
}
