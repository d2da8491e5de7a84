/*
 * Validates the restore dialog's selected file, then asks for a second confirmation if the dialog
 * is marked confirmed; option 0 closes the dialog, and any other answer clears the flag.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreConfirmListener implements ActionListener {
    private RestoreDialog dialog;

    RestoreConfirmListener(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
    	// Validation runs before the confirmed flag is read below.
    	this.dialog.validateFile();
    	
        if (this.dialog.confirmed) {
        	ConfirmDialog dlgConfirm = new ConfirmDialog(this.dialog.owner, this.dialog.messages,
        			this.dialog.messages.getString("ccFrame.restoreConfirm"),
        			this.dialog.messages.getString("ccFrame.confirmation"));
            int option = dlgConfirm.showDialog();

            if (option == 0) {
                // confirmed
                this.dialog.dispose();
            } else {
                // Declining leaves the dialog open and marked unconfirmed.
                this.dialog.confirmed = false;
            }
        }
    }
}
