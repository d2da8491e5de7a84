/*
 * Listener for the OK button and the Enter key in ContactDialog that disposes the dialog, ending
 * its modal wait and freeing its window resources.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactDialogOkAction implements ActionListener {
    private ContactDialog dialog;

    ContactDialogOkAction(ContactDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.dispose();
    }
}
