/*
 * Cancel button handler for LookAndFeelDialog: it closes the dialog and clears its saved flag, so
 * isSaved reports false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private LookAndFeelDialog dialog;

    CancelListener(LookAndFeelDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.saved = false;
    }
}
