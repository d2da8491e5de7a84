package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class handles portrait orientation option.
 */
final class PortraitListener2 implements ItemListener {

    private BlankCalendarDialog dialog;
    
    /**
     * This class handles portrait orientation option.
     * 
     * @param	dialog	blank calendar dialog
     */
    PortraitListener2(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}

    public void itemStateChanged(ItemEvent ie) {
        dialog.orientation = "PORTRAIT";
    }

}
