/*
 * Escape-key action for ContactUsDialog; running it only disposes that dialog, which ends its
 * modal wait.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContactCloseAction extends AbstractAction {

    private ContactUsDialog dialog;

    ContactCloseAction(ContactUsDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
