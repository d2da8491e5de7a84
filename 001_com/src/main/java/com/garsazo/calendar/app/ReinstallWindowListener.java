package com.garsazo.calendar.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener class for the reinstall dialog.
 *
 */
final class ReinstallWindowListener extends WindowAdapter {

    /** The related dialog. */
    private ReinstallDialog dialog;

    /**
     * Instantiates a new listener.
     *
     * @param reinstallDialog the dialog.
     */
    ReinstallWindowListener(ReinstallDialog reinstallDialog) {
        this.dialog = reinstallDialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.dispose();
    }
}
