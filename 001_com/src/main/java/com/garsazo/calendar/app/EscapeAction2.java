/*
 * Swing action that closes the import dialog by disposing it and then clearing its confirmed flag,
 * which leaves the same outcome as the cancel button.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction2 extends AbstractAction {
    private ImportHolidayDialog dialog;

    EscapeAction2(ImportHolidayDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        this.dialog.confirmed = false;
    }
}
