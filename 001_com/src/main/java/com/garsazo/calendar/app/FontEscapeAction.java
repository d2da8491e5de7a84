package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action triggered when the Escape key is pressed in the {@link FontDialog}.
 * Closes the dialog.
 * Extends AbstractAction. See: {@link AbstractAction}
 */
final class FontEscapeAction extends AbstractAction {
    /** reference to the parent dialog */
    private FontDialog dialog;

    /**
     * Constructor.
     * @param dialog the {@link FontDialog} to close on Escape
     */
    FontEscapeAction(FontDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /** {@inheritDoc} Closes the dialog. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.dispose();
    }
}
