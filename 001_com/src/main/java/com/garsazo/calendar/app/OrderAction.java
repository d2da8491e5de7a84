/*
 * Order button handler for UnregisteredDialog: it calls this package's
 * LicenseManager.openOrderPage with fixed arguments, then disposes the dialog so its modal wait
 * ends.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Trigger action to open up order pages.
 */  
final class OrderAction implements ActionListener
{
	private UnregisteredDialog dialog;
	
	OrderAction(UnregisteredDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		LicenseManager.openOrderPage("software", "end-dialog", "inhouse");
		dialog.dispose();
	}
}
