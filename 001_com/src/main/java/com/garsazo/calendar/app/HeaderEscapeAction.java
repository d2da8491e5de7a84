package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action command for the escape key.
 *
 */
final class HeaderEscapeAction extends AbstractAction {

    private HeaderDialog dialog;

    /**
     * Creates a new instance of HeaderEscapeAction.
     *
     * @param owner
     *            the owner dialog
     */
    HeaderEscapeAction(final HeaderDialog owner) {
        super();
        this.dialog = owner;
    }

    /**
     * Dispose the dialog
     *
     * @param e
     *            action event
     */
    public final void actionPerformed(final ActionEvent e) {
        this.dialog.dispose();
    }
}
