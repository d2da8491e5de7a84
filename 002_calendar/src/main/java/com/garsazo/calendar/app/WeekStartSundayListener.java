package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class handles week start option.
 */
final class WeekStartSundayListener implements ActionListener {

	private BlankCalendarDialog dialog;
	
	/**
	 * This class handles week start option.
	 * 
	 * @param	dialog	blank calendar dialog
	 */
	WeekStartSundayListener(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}
	
    public void actionPerformed(ActionEvent e) {
			dialog.sundayStart = true;
    }

}
