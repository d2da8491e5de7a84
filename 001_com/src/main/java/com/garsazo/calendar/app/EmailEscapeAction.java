package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action triggered when the Escape key is pressed in the {@link EmailClientDialog}.
 * Closes the dialog.
 * Extends AbstractAction. See: {@link AbstractAction}
 */
final class EmailEscapeAction extends AbstractAction {
    /** reference to the parent dialog */
    private EmailClientDialog dialog;

    /**
     * Constructor.
     * @param dialog the {@link EmailClientDialog} to close on Escape
     */
    EmailEscapeAction(EmailClientDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /** {@inheritDoc} Closes the dialog. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.dispose();
    }
}
