/*
 * Closes the application when its action fires: disposes the main window held by the given
 * StartupTask, then ends the JVM with status zero.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener2 implements ActionListener {
	  private StartupTask startup;
	ExitListener2(StartupTask startupTask) {
	  	 startup = startupTask;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		startup.mainWindow.dispose();
		System.exit(0); // terminate program
	}
}
