/*
 * Button listener that forwards every action event to the owning LookAndFeelDialog's saveColors
 * method and ignores the event's contents.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalendarPanelRefreshAction implements ActionListener {
    private LookAndFeelDialog owner;

    CalendarPanelRefreshAction(LookAndFeelDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        owner.saveColors();
    }
}
