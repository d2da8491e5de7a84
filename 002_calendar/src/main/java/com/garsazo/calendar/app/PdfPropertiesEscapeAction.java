package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes pdf properties dialog without saving properties.
 */
final class PdfPropertiesEscapeAction extends AbstractAction
{

    private PdfPropertiesDialog dialog;
	
	/**
     * Closes pdf properties dialog without saving properties.
     * 
     * @param	dialog	pdf properties dialog
     */
    PdfPropertiesEscapeAction(PdfPropertiesDialog dialog) {

		this.dialog = dialog;
		
    }
    
    public final void actionPerformed(ActionEvent e) {

        dialog.dispose();
        dialog.saved = false;
        
    }
    
}
