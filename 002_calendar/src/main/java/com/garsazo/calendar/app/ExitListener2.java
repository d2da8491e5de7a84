/*
 * Ends the program when the action it is registered for fires: it disposes the main frame reached
 * through the startup object, then halts the JVM with status 0.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//=================================================================================================================
// An action listener to exit the application when clicked.
//
//
final class ExitListener2 implements ActionListener
{
	private AppStartup startup;

	//-------------------------------------------------------------------------------------------------------------
	//
	//
	ExitListener2(AppStartup startup)
	{
		this.startup = startup;
	}

	//-------------------------------------------------------------------------------------------------------------
	//
	//
	public final void actionPerformed(ActionEvent e)
	{
		// Disposal must come first, since System.exit never returns.
		startup.mainFrame.dispose();
		System.exit(0);
	}

}
