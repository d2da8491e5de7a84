package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventOkListener implements ActionListener {
    private NewEventDialog owner;

    EventOkListener(NewEventDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // validateInput sets the confirmed flag only when the input is accepted
        owner.validateInput();
    }
}
