package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.calendar.config.PaperSize;

/**
 * This class handles pdf paper size options.
 */
final class PaperSizeListener2 implements ItemListener {
    
	private BlankCalendarDialog dialog;
    private final JComboBox paperSizeBox;

    /**
     * This class handles pdf paper size options.
     * 
     * @param	dialog	blank calendar dialog
     * @param	paperSizeBox	paper size combo box
     */
    PaperSizeListener2(BlankCalendarDialog dialog, JComboBox paperSizeBox) {
    	
		this.dialog = dialog;
		this.paperSizeBox = paperSizeBox;
		
	}
    
    public void itemStateChanged(ItemEvent ie) {
        dialog.paperSize = (PaperSize) paperSizeBox.getSelectedItem();
    }

}
