/*
 * Action that disposes the given LookAndFeelDialog when performed, closing its window without
 * touching any of the dialog's color fields.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction2 extends AbstractAction {

    private LookAndFeelDialog dialog;

    EscapeCloseAction2(LookAndFeelDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.dispose();
    }
}
