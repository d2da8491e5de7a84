package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the cancel button in the {@link FontDialog}.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class FontCancelListener implements ActionListener {
    /** reference to the parent dialog */
    private FontDialog dialog;

    /**
     * Constructor.
     * @param dialog the {@link FontDialog} to close on cancel
     */
    FontCancelListener(FontDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} Closes the dialog. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.dispose();
    }
}
