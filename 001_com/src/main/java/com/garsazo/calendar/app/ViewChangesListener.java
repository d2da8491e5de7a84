package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Action listener class for the 'View Latest Changes' button.
 *
 */

final class ViewChangesListener implements ActionListener {

    /** The related dialog. */
    private UpdateDialog2 dialog;

    /**
     * Instantiates a new listener.
     *
     * @param dialog2 the dialog.
     */
    ViewChangesListener(UpdateDialog2 dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Open the version history page for the current language.
        final String language = dialog.messages.getLanguage();
        String uri;

        if (!language.equalsIgnoreCase("en")) {

            if (language.equalsIgnoreCase("zh")) {
                uri = "https://www.calendar-vendor.example/chi/calendar-history.php";
            } else if (language.equalsIgnoreCase("gb")) {
                uri = "https://www.calendar-vendor.example/s_chi/calendar-history.php";
            } else {
                uri = "https://www.calendar-vendor.example/eng/calendar-history.php";
            }
        } else {
            uri = "https://www.calendar-vendor.example/eng/calendar-history.php";
        }
        AppUtils.openUri(uri);

        dialog.confirmed = false;
    }
}
