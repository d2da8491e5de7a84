/*
 * Runnable that builds an About dialog over the main frame, giving it the frame's message bundle
 * and the icon loaded from images/wideicon.gif, then shows it.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.support.IconLoader;

final class AboutTask implements Runnable {

	// class members ==============================================================================
	
	private MainFrame2 controller;
	
	// constructors ===============================================================================
	
	AboutTask(MainFrame2 controller) {

		this.controller = controller;
	}

	// public member functions ====================================================================

	@Override
	public final void run() {		
		AboutDialog dlg = new AboutDialog(controller.frame, controller.frame.messages, IconLoader.loadIcon("images/wideicon.gif"));			
				
		// A new dialog is created on each run, so nothing is kept between runs.
		dlg.setVisible(true);
	}	
}
