package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class handles 'Show holidays' option.
 */
final class ShowHolidayNoListener implements ActionListener {

	private BlankCalendarDialog dialog;
	
	/**
	 * This class handles 'Show holidays' option.
	 * 
	 * @param	dialog	blank calendar dialog
	 */
	ShowHolidayNoListener(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}
	
    public void actionPerformed(ActionEvent e) {
			dialog.showHoliday = false;
    }

}
