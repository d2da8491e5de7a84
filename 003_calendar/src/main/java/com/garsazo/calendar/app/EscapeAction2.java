package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Internal class: Escape Action
final class EscapeAction2 extends AbstractAction {

    // Reference
    private ReinstallDialog dialog;

    // Constructor 
    EscapeAction2(ReinstallDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION: Close dialog
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
