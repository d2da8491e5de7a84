/*
 * Quits the application on an action event by disposing the given MainFrame and then ending the
 * JVM with status 0.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuitListener implements ActionListener {

    private MainFrame settings;

    QuitListener(MainFrame settings) {
        this.settings = settings;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.settings.dispose();
        System.exit(0);
    }
}
