/*
 * Runs on the SplashThread. It first shows the main frame on the event thread and waits for that
 * to finish. It then reads the SHOW_WIZARD setting from the database and shows the update dialog
 * once when a preference flag is set. Last, it shows the welcome dialog unless the setting is
 * "false". Any other exception is printed and skips the remaining steps.
 */
package com.garsazo.calendar.common;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.app.UpdateDialog;
import com.garsazo.calendar.app.WelcomeDialog;
import com.garsazo.calendar.data.LicenseManager;

import java.sql.Connection;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows the window through the event dispatching thread, then the update and welcome dialogs. Runs off the event
 * dispatching thread.
 *
 */
final class StartupTask implements Runnable {

    private final Runnable task;

    private final JFrame frame;

    private final Messages localizer;

    StartupTask(StartupDialog startupDialog, Runnable task, JFrame frame, Messages localizer) {
        this.task = task;
        this.frame = frame;
        this.localizer = localizer;
    }

    public final void run() {
        try {
            // Blocks until the frame is showing, so the dialogs below get a visible owner.
            SwingUtilities.invokeAndWait(task);
            // Defaults to showing the wizard; only a stored value of exactly "false" turns it off,
            // and a DataException keeps the default.
            int showWizard = 1;
            try {
                Connection connection = AppUtils.openConnection();
                LicenseManager keyManager = new LicenseManager();
                keyManager.setKeyName("SHOW_WIZARD");
                keyManager.load(connection);
                if (keyManager.getKeyValue().equals("false")) {
                    showWizard = 0;
                }
                connection.close();
            } catch (DataException e) {

            }
            Preferences preferences = Preferences.userRoot();

            // Boolean.valueOf gives true only for "true" in any letter case; a missing key yields
            // "" and so false.
            Boolean checkForUpdates = Boolean.valueOf(preferences.get("U7867410931369609732", ""));
            if (checkForUpdates) {
                UpdateDialog update = new UpdateDialog(frame, localizer);
                update.setVisible(true);
                // Reset after one display so the update dialog does not reappear on the next
                // start; the current implementation title is stored beside it.
                preferences.put("U7867410931369609732", "false");
                preferences.put("U7867410931369609732Rel", AppInfo.implementationTitle);
            }
            // Returning here skips only the welcome dialog, because the update step has already
            // run.
            if (showWizard == 0) {
                return;
            }
            WelcomeDialog welcome = new WelcomeDialog(frame, localizer);
            welcome.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
