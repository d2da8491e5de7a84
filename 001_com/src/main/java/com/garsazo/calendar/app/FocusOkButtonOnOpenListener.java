/*
 * Window listener that requests keyboard focus for the OK button when the dialog's window opens,
 * which AWT reports only the first time the window is shown.
 */
package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOkButtonOnOpenListener extends WindowAdapter {
    private final JButton okButton;

    FocusOkButtonOnOpenListener(ContactDialog dialog, JButton okButton) {
        super();
        this.okButton = okButton;
    }

    @Override
    public final void windowOpened(WindowEvent windowEvent) {
        okButton.requestFocus();
    }
}
