package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class handles 'Show holidays' option.
 */
final class ShowHolidayYesListener implements ActionListener {

	private BlankCalendarDialog dialog;
	
	/**
	 * This class handles 'Show holidays' option.
	 * 
	 * @param	dialog	blank calendar dialog
	 */
	ShowHolidayYesListener(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}
	
    public void actionPerformed(ActionEvent e) {
			dialog.showHoliday = true;
    }

}
