/*
 * Swing Action bound to the Escape key in ContactDialog; extending AbstractAction lets it sit in
 * the root pane's action map, and it disposes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ContactDialogEscapeAction extends AbstractAction {
    private ContactDialog dialog;

    ContactDialogEscapeAction(ContactDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.dispose();
    }
}
