package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels saving pdf properties.
 */
final class PdfPropertiesCancelListener implements ActionListener {

    private PdfPropertiesDialog dialog;
	
    /**
     * Cancels saving pdf properties.
     * 
     * @param	dialog	pdf properties dialog
     */
    PdfPropertiesCancelListener(PdfPropertiesDialog dialog) {
		
		this.dialog = dialog;
		
	}
    
	public void actionPerformed(ActionEvent e) {
		
	    dialog.dispose();
	    dialog.saved = false;
	    
    }
	
}
