package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action command for the escape key.
 *
 */
final class FooterEscapeAction extends AbstractAction {

    private FooterSettingsDialog dialog;

    /**
     * Creates a new instance of FooterEscapeAction.
     *
     * @param owner
     *            the owner dialog
     */
    FooterEscapeAction(final FooterSettingsDialog owner) {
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
