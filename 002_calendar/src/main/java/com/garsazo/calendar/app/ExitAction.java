/*
 * Action listener that shuts the application down: it reaches the main frame through the
 * LicenseStatusTask that created it, disposes that frame, then ends the JVM with status 0.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {
	
	// class members ==============================================================================
	
	private LicenseStatusTask task;
	
	// constructors ===============================================================================
	
	ExitAction(LicenseStatusTask task) {		
		this.task = task;
	}

	// public member functions ====================================================================

	@Override
	public final void actionPerformed(ActionEvent ev) {
		task.controller.frame.dispose();

		System.exit(0);
	}
}
