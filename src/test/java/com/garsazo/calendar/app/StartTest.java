/*
 * Runs a first start as a new user would get it. user.home points at an empty temporary folder and
 * the saved data-folder preference is removed; then MainLauncher starts the program. The test
 * checks the window, the copied database, the stored data-folder path and the database's script
 * format, then closes every window and the database.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void aFirstStartCopiesTheDataTemplateAndOpensTheMainWindow() throws Exception {
        File home = Files.createTempDirectory("scl-home").toFile();
        System.setProperty("user.home", home.getPath());
        Preferences.userRoot().remove("EvsScl");

        new MainLauncher().checkLicenseAndLaunch(new String[] {"console"});
        // 600 steps of 100 ms: the copy and the window get up to a minute to appear.
        for (int i = 0; i < 600 && (MainLauncher.mainFrame == null || !MainLauncher.mainFrame.isShowing()); i++)
            Thread.sleep(100);

        // The data folder is expected under Library/Application Support inside the new home.
        File data = new File(home, "Library/Application Support/SmartCalendar");
        assertTrue(MainLauncher.mainFrame.isShowing());
        assertTrue(MainLauncher.mainFrame.getJMenuBar().getMenuCount() >= 6);
        assertTrue(new File(data, "db/calendar.script").exists());
        // The start must store the data folder's absolute path under EvsScl.
        assertEquals(data.getAbsolutePath(), Preferences.userRoot().get("EvsScl", ""));
        // Every quit of calendar.jar writes COMPRESSED (MainFrame.shutdownApplication); a template in
        // another format makes the first quit's Shutdown race HSQLDB's checkpoint and hang.
        Properties db = new Properties();
        try (FileInputStream in = new FileInputStream(new File(data, "db/calendar.properties"))) {
            db.load(in);
        }
        assertEquals("3", db.getProperty("hsqldb.script_format"));

        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }
}
