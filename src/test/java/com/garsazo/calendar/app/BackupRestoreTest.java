/*
 * Tests backup and restore of the data folder, each on a fresh copy of the data template that
 * TestData makes the program's data path. The backup and restore workers are driven by calling
 * doInBackground directly, so each one runs on the test thread and has finished when the call
 * returns. The database is reached through AppUtils.openConnection and is shut down after every
 * write in setTitle and after every test. Only the prompt test opens real windows; it runs the
 * blocking calls on other threads and closes the prompt by hand.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

class BackupRestoreTest {

    private final MainFrame mainFrame = new MainFrame();
    /**
     * A modal dialog owned by the frame, passed to the progress threads and workers; these tests
     * never show it.
     */
    private final JDialog progress = new JDialog(mainFrame, true);

    @AfterEach
    void closeWindowAndDatabase() throws Exception {
        mainFrame.dispose();
        // Opens a connection only to send SHUTDOWN, so the next test's fresh data folder starts
        // with no database still open.
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }

    @Test
    void aBackupZipHoldsEveryFileOfTheDataFolder() throws Exception {
        // The expected names are the data folder's files, relative to it, listed before the backup
        // runs; the zip itself is a temp file outside that folder.
        File data = TestData.freshDataFolder();
        File zip = File.createTempFile("backup", ".zip");
        List<String> expected = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();
        HolidayDao.listFilesRecursive(data, files);
        for (File f : files)
            expected.add(data.toPath().relativize(f.toPath()).toString());

        BackupProgressThread thread = new BackupProgressThread(
            new BackupAction(new MenuActionListener(mainFrame)), progress, zip.getPath());
        new BackupWorker(thread, zip.getPath(), progress).doInBackground();
        List<String> entries = new ArrayList<String>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries()))
                entries.add(e.getName());
        }
        // Both lists are sorted because zip entry order need not match listing order; the contains
        // check first reports the whole entry list if the database script is missing.
        Collections.sort(expected);
        Collections.sort(entries);
        assertTrue(entries.contains("db/calendar.script"), entries.toString());
        assertEquals(expected, entries);
    }

    @Test
    void aRestoreBringsBackTheBackedUpDatabaseButKeepsTheCurrentLicence() throws Exception {
        File backedUp = TestData.freshDataFolder();
        setTitle("at backup time");
        HolidayDao.writeText(new File(backedUp, "license.properties"), "OWNER=backup\n");
        File zip = File.createTempFile("backup", ".zip");
        HolidayDao.zipFolder(backedUp, zip, false, true);

        // A second fresh folder becomes the data path, so the later title and licence are written
        // there, and the restore must replace this database while keeping this licence.
        File data = TestData.freshDataFolder();
        setTitle("changed later");
        HolidayDao.writeText(new File(data, "license.properties"), "OWNER=current\n");
        RestoreProgressThread thread = new RestoreProgressThread(
            new RestoreAction(new MenuActionListener(mainFrame)), progress, zip.getPath(), false);
        new RestoreBackupWorker(thread, zip.getPath(), false, progress).doInBackground();

        Connection conn = AppUtils.openConnection();
        LicenseManager title = new LicenseManager();
        title.setKeyName("PDF_TITLE");
        title.load(conn);
        conn.close();
        assertEquals("at backup time", title.getKeyValue());
        assertEquals("OWNER=current\n", HolidayDao.readText(new File(data, "license.properties")));

        // a file that is no zip: the data moved aside for the restore comes back
        File notZip = File.createTempFile("backup", ".zip");
        HolidayDao.writeText(notZip, "not a zip");
        new RestoreBackupWorker(thread, notZip.getPath(), false, progress).doInBackground();
        conn = AppUtils.openConnection();
        title.load(conn);
        conn.close();
        assertEquals("at backup time", title.getKeyValue());
    }

    @Test
    void closingTheRestorePromptWithoutAnAnswerRestoresNothing() throws Exception {
        TestData.freshDataFolder();
        Messages messages = new Messages("en");
        RestoreDialog dialog = new RestoreDialog(mainFrame, messages);
        // display blocks while the modal dialog is open, so it runs on its own thread and waitFor
        // holds until the dialog appears.
        Thread shown = MainWindowFixture.show(dialog::display);
        MainWindowFixture.waitFor(RestoreDialog.class);
        dialog.pathField.setText(File.createTempFile("backup", ".zip").getPath());
        // The confirm listener blocks on its modal prompt, so it also runs off the test thread.
        Thread prompt = MainWindowFixture.show(() -> new RestoreConfirmListener(dialog).actionPerformed(null));
        Window confirm = null;
        // Polls up to 100 times, 100 ms apart (about 10 seconds), for a showing dialog titled with
        // the confirmation message.
        for (int i = 0; i < 100 && confirm == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && messages.getString("ccFrame.confirmation").equals(((JDialog) w).getTitle()))
                    confirm = w;
        Window closed = confirm;
        // WINDOW_CLOSING closes the prompt as the title bar would, giving no answer at all.
        SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        prompt.join(10000);
        assertFalse(dialog.isConfirmed());
        SwingUtilities.invokeAndWait(dialog::dispose);
        shown.join(10000);
    }

    /**
     * Stores PDF_TITLE through a LicenseManager row, then shuts the database down.
     */
    private static void setTitle(String value) throws Exception {
        Connection conn = AppUtils.openConnection();
        LicenseManager title = new LicenseManager();
        title.setKeyName("PDF_TITLE");
        title.setKeyValue(value);
        title.save(conn);
        conn.createStatement().execute("SHUTDOWN");
    }
}
