package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class handles cancels genration of blank calendar.
 */
final class BlankCalendarCancelListener implements ActionListener {

	private BlankCalendarDialog dialog;
	
	/**
	 * This class handles cancels genration of blank calendar.
	 * 
	 * @param	dialog	blank calendar dialog
	 */
	BlankCalendarCancelListener(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}
	
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.generated = false;
    }

}
