/*
 * Opens a fixed path or URI through AppUtils.openUri each time the control it is attached to fires
 * an action.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PathActionListener implements ActionListener {

    private final String path;

    PathActionListener(MainFrame settings, String path) {
        this.path = path;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AppUtils.openUri(this.path);
    }
}
