package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOnOpenListener extends WindowAdapter {

    /** The owner dialog of this listener. */
    private AboutDialog owner;

    /** The button to focus. */
    private final JButton button;

    /**
     * Constructor.
     *
     * @param owner the {@link AboutDialog}.
     * @param button the button to set focus.
     */
    FocusOnOpenListener(AboutDialog owner, JButton button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    /**
     * Action listeners as a result of opening the dialog.
     *
     * @param e the action event to process.
     */
    @Override
    public final void windowOpened(WindowEvent e) {
        button.requestFocus();
    }
}
