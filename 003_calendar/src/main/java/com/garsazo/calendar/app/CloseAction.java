/*
 * Escape-key action for NewEventDialog: closes the dialog and marks it not confirmed, so
 * isConfirmed reports false.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction {
    private NewEventDialog owner;

    CloseAction(NewEventDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.dispose();
        owner.confirmed = false;
    }
}
