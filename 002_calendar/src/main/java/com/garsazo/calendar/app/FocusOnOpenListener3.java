package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * This class sets focus on the specified button when
 * the dialog window is opened.
 */
final class FocusOnOpenListener3 extends WindowAdapter {

	private MessageDialog dialog;
	
	private final JButton focusButton;
	
	/**
	 * This class sets focus on the specified button when
	 * the dialog window is opened.
	 * 
	 * @param   dialog      message dialog this listener belongs to
	 * @param   focusButton button focus is set to
	 */
	FocusOnOpenListener3(MessageDialog dialog, JButton focusButton) {

		this.dialog = dialog;
		this.focusButton = focusButton;
		
	}

    public final void windowOpened(WindowEvent e) {

        focusButton.requestFocus();
        
    }

}
