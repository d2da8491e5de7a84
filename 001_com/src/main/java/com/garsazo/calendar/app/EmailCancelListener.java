package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the cancel button in the {@link EmailClientDialog}.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class EmailCancelListener implements ActionListener {
    /** reference to the parent dialog */
    private EmailClientDialog dialog;

    /**
     * Constructor.
     * @param dialog the {@link EmailClientDialog} to close on cancel
     */
    EmailCancelListener(EmailClientDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} Closes the dialog. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.dispose();
    }
}
