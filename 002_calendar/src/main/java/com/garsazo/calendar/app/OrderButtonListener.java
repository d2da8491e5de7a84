/*
 * Backs the trial notice's Order button by opening the order page with the end-dialog source; the
 * dialog stays open afterwards.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderButtonListener implements ActionListener {
    private UnregisteredDialog dialog;

    OrderButtonListener(final UnregisteredDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        LicenseManager.openOrderPage("software", "end-dialog", "inhouse");
        return;
    }
}
