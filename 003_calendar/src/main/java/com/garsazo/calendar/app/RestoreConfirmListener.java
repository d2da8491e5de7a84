/*
 * Handles the restore dialog's confirm button by validating the selection, then asking for a
 * second confirmation before closing.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

// Internal class: confirmation listener for restore dialog
final class RestoreConfirmListener implements ActionListener {

    // Internal reference
    private RestoreDialog dialog;

    // Constructor
    RestoreConfirmListener(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Validate path
        dialog.validateSelection();

        // Prompt for confirmation before restore
        if (dialog.confirmed) {
            // Runs only when validateSelection left confirmed true; the prompt reuses the dialog's
            // owner and localizer.
            final ConfirmDialog confirm = new ConfirmDialog(dialog.owner, dialog.localizer,
                    dialog.localizer.getString("ccFrame.restoreConfirm"), dialog.localizer.getString("ccFrame.confirmation"));
            // Any answer other than OK leaves the restore dialog open.
            if (confirm.getChoice() == JOptionPane.OK_OPTION) {
                dialog.dispose();
            }
        }

    }

}
