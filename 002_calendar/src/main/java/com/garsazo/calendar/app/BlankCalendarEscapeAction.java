package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes blank calendar dialog without generating calendar.
 */
final class BlankCalendarEscapeAction extends AbstractAction
{

    private BlankCalendarDialog dialog;
	
	/**
     * Closes blank calendar dialog without generating calendar.
     * 
     * @param	dialog	blank calendar dialog
     */
    BlankCalendarEscapeAction(BlankCalendarDialog dialog) {

		this.dialog = dialog;
		
    }
    
    public final void actionPerformed(ActionEvent e) {

        dialog.dispose();
        
    }
    
}
