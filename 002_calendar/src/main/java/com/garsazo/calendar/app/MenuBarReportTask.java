/*
 * Runnable that sends one report through the static LicenseManager.report with the fixed values
 * "software", "menubar" and "inhouse"; run reads no state from the stored controller.
 */
package com.garsazo.calendar.app;

final class MenuBarReportTask implements Runnable {

	// class members ==============================================================================

	private MainFrame2 controller;
	
	// constructors ===============================================================================
	
	MenuBarReportTask(MainFrame2 controller) {	
		this.controller = controller;
	}

	// public member functions ====================================================================

	@Override
	public final void run() {		
		LicenseManager.report("software", "menubar", "inhouse");
	}
}
