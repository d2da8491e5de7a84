package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Action listener for the custom email path radio button.
 * Enables the browse button so the user can select a custom email client executable.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class EnableBrowseListener implements ActionListener {
    /** browse button */
    private final JButton browseButton;
    /**
     * Constructor.
     * @param dialog the {@link EmailClientDialog} for this listener
     * @param browseButton the {@link JButton} for this listener
     */
    EnableBrowseListener(EmailClientDialog dialog, JButton browseButton) {
        this.browseButton = browseButton;
    }

    /** {@inheritDoc} Enables the browse button. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.browseButton.setEnabled(true);
    }
}
