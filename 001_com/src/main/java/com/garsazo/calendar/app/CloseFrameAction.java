/*
 * Action listener that disposes its owning LookAndFeelDialog whenever it fires, closing that
 * window and releasing its native resources.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseFrameAction implements ActionListener {
    private LookAndFeelDialog owner;

    CloseFrameAction(LookAndFeelDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        owner.dispose();
    }
}
