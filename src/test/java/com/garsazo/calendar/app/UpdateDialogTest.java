/*
 * Checks the what's-new dialog. A release history is written to the data folder's temp folder and
 * a last-release date to the preferences. The dialog's HTML label must then list only the versions
 * dated after that release, each change as a list item. The dialog is built, its label text read
 * and the dialog disposed before any assertion, and the preference is removed afterwards.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.Messages;

class UpdateDialogTest {

    @AfterEach
    void forgetTheRelease() {
        Preferences.userRoot().remove("U7867410931369609732Rel");
    }

    @Test
    void whatsNewListsTheChangesSinceTheLastRelease() throws Exception {
        File data = TestData.freshDataFolder();
        HolidayDao.writeText(new File(data, "temp/calendar-history.xml"), "<history>"
            + "<version><number>4.2.0</number><date>2026-11-30</date><update>Weekly calendars</update></version>"
            + "<version><number>4.1.0</number><date>2025-05-01</date><update>Holidays</update></version>"
            + "<version><number>4.0.0</number><date>2024-01-10</date><update>First release</update></version>"
            + "</history>");
        // With 20250101 as the last release, 4.2.0 and 4.1.0 are later and listed, while 4.0.0 of
        // 2024-01-10 is earlier and left out.
        Preferences.userRoot().put("U7867410931369609732Rel", "20250101");

        UpdateDialog dialog = new UpdateDialog(new JFrame(), new Messages());
        String text = ((JLabel) find(dialog.getContentPane())).getText();
        dialog.dispose();

        assertTrue(text.contains("4.2.0"));
        assertTrue(text.contains("<li>Weekly calendars</li>"));
        assertTrue(text.contains("<li>Holidays</li>"));
        assertFalse(text.contains("First release"));
    }

    /**
     * Depth-first search for the first label whose text starts with <html>; it returns null when
     * none exists.
     */
    private static Component find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null && ((JLabel) child).getText().startsWith("<html>"))
                return child;
            // A nested match is searched for twice, once to test for it and once to return it.
            if (child instanceof Container && find((Container) child) != null)
                return find((Container) child);
        }
        return null;
    }
}
