package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class handles landscape orientation option.
 */
final class LandscapeListener2 implements ItemListener {

    private BlankCalendarDialog dialog;
    
    /**
     * This class handles landscape orientation option.
     * 
     * @param	dialog	blank calendar dialog
     */
    LandscapeListener2(BlankCalendarDialog dialog) {
		
		this.dialog = dialog;
		
	}

    public void itemStateChanged(ItemEvent ie) {
        dialog.orientation = "LANDSCAPE";
    }

}
