package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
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
        for (int i = 0; i < 600 && (MainLauncher.mainFrame == null || !MainLauncher.mainFrame.isShowing()); i++)
            Thread.sleep(100);

        File data = new File(home, "Library/Application Support/SmartCalendar");
        assertTrue(MainLauncher.mainFrame.isShowing());
        assertTrue(MainLauncher.mainFrame.getJMenuBar().getMenuCount() >= 6);
        assertTrue(new File(data, "db/calendar.script").exists());
        assertEquals(data.getAbsolutePath(), Preferences.userRoot().get("EvsScl", ""));

        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }
}
