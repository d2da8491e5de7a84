package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * This listener requests the focus for the specified <code>JButton</code>
 * when the <code>Window</code> has been opened.
 */
final class FocusOnOpenListener2 extends WindowAdapter {

    private MessageDialog dialog;
    
    /**
     * Component which should get the focus.
     */
    private final JButton focusButton;

    /**
     * Creates the listener with the button which should get the focus.
     * 
     * @param focusButton
     *            The button which should get the focus.
     */
    FocusOnOpenListener2(MessageDialog dialog, final JButton focusButton) {
        super();
        this.dialog = dialog;
        this.focusButton = focusButton;
    }
    
    @Override
	public final void windowOpened(final WindowEvent e) {
        focusButton.requestFocus();
    }
}
