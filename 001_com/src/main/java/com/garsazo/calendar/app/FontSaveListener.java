package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the save button in the {@link FontDialog}.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class FontSaveListener implements ActionListener {
    /** reference to the parent dialog */
    private FontDialog dialog;

    /**
     * Constructor.
     * @param dialog the {@link FontDialog} whose settings are saved
     */
    FontSaveListener(FontDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} Saves the dialog's settings. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.save();
    }
}
