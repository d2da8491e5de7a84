/*
 * Checks licence registration against a local LicenseServer and the state of a copy without a
 * licence. The test points the client at the server through the calendar.server property and
 * trusts the server's certificate through the javax.net.ssl trust store properties.
 * registerLicense runs on its own thread because it waits on LicenseDialog, which the test fills
 * in and confirms on the event thread before joining. After each test, windows are disposed and
 * the database is shut down.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.common.Messages;

import example.vendor.LicenseServer;

class LicenseManagerTest {

    @AfterEach
    void closeWindowsAndDatabase() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        // Shutting the database down means the next test opens it afresh.
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }

    @Test
    void aRegistrationIsRefusedByTheLicenceServerAndTheCopyStaysUnlicensed() throws Exception {
        File data = TestData.freshDataFolder();
        File licence = new File(data, "license.properties");
        licence.createNewFile(); // an unlicensed start leaves an empty licence file
        File certificate = Files.createTempDirectory("scl-server").toFile();
        // Port 0 is passed, and the port actually used is read back with getPort.
        LicenseServer server = new LicenseServer(0, certificate);
        System.setProperty("calendar.server", "localhost:" + server.getPort());
        System.setProperty("javax.net.ssl.trustStore", new File(certificate, "truststore.jks").getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        System.setProperty("javax.net.ssl.trustStorePassword", LicenseServer.TRUST_STORE_PASSWORD);
        try {
            Messages messages = new Messages();
            LicenseManager manager = new LicenseManager(new JFrame(), messages);
            // A one-element array lets the lambda write the result; it starts true, so a call that
            // never returns leaves true and fails the assertion.
            boolean[] registered = {true};
            Thread registration = new Thread(() -> registered[0] = manager.registerLicense());
            registration.start();
            LicenseDialog dialog = null;
            // Polls up to 300 times at 100 ms for a showing LicenseDialog; if none appears, shown
            // is null and the block below throws.
            for (int i = 0; i < 300 && dialog == null; i++, Thread.sleep(100))
                for (Window w : Window.getWindows())
                    if (w instanceof LicenseDialog && w.isShowing())
                        dialog = (LicenseDialog) w;
            LicenseDialog shown = dialog;
            SwingUtilities.invokeAndWait(() -> {
                shown.licenseIdField.setText("ABCD-EFGH-IJKL-MNOP");
                shown.ownerField.setText("Jane Doe");
                // The click runs on the event thread inside invokeAndWait, after both fields are
                // filled.
                button(shown, messages.getString("button.ok")).doClick();
            });
            // Waits up to a minute for registerLicense to return after the click.
            registration.join(60000);

            assertFalse(registered[0]);
            // The refusal is expected to leave status FAKE_REGISTRATION, the licence file still
            // empty, and checkLicense false.
            assertEquals("FAKE_REGISTRATION", manager.getStatus());
            assertEquals(0, licence.length());
            assertFalse(LicenseManager.checkLicense());
        } finally {
            // The server is stopped and calendar.server cleared even when an assertion fails; the
            // trust store properties stay set.
            server.stop();
            System.clearProperty("calendar.server");
        }
    }

    @Test
    void withoutALicenceFileTheCopyIsNotLicensed() throws Exception {
        // A fresh data folder holds no licence file, so checkLicense must report false.
        TestData.freshDataFolder();
        assertFalse(LicenseManager.checkLicense());
    }

    private static AbstractButton button(Container c, String text) {
        // Depth-first search for the button whose text equals text exactly; null when none
        // matches.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
