package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.SwingUtilities;

import com.garsazo.calendar.common.PreviewFrame;

/**
 * Action listener class for the Guide button.
 *
 */

final class WelcomeGuideListener implements ActionListener {

    /** The related dialog. */
    private WelcomeDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param welcomeDialog the dialog.
     */
    WelcomeGuideListener(WelcomeDialog welcomeDialog) {
        this.dialog = welcomeDialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.saveAndClose();
        SwingUtilities.invokeLater(() -> {
            // Open preview dialog.
            PreviewFrame preview;
            try {
                preview = new PreviewFrame(dialog.messages);
                preview.initComponents();
            } catch (IOException ex) {
            }
        });
    }
}
