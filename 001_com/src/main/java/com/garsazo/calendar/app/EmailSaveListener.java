package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the save button in the {@link EmailClientDialog}.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class EmailSaveListener implements ActionListener {
    /** reference to the parent dialog */
    private EmailClientDialog dialog;

    /**
     * Constructor.
     * @param dialog the {@link EmailClientDialog} whose settings are saved
     */
    EmailSaveListener(EmailClientDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} Saves the dialog's settings. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.save();
    }
}
