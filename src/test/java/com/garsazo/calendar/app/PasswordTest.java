/*
 * Drives the password dialogs on a fresh data folder. A set-password dialog stores two settings, a
 * login prompt checks typed passwords against them, and a recovery dialog with a forgot-password
 * dialog turns a saved answer back into the password. Each dialog is shown from its own thread
 * through MainWindowFixture.show, found with waitFor and filled through its password or text
 * fields. A labelled button then closes it, so the test thread can join the display thread. Stored
 * values are read back as LicenseManager rows keyed by name. After each test every window is
 * disposed and the database is shut down.
 */
package com.garsazo.calendar.app;

import static com.garsazo.calendar.app.MainWindowFixture.fields;
import static com.garsazo.calendar.app.MainWindowFixture.show;
import static com.garsazo.calendar.app.MainWindowFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

class PasswordTest {

    /**
     * One message bundle both builds the dialogs and finds their buttons in click, so the labels
     * compared are the strings the dialogs show.
     */
    private final Messages messages = new Messages();
    /**
     * A plain frame that this test never shows, used only as the dialogs' owner.
     */
    private final JFrame owner = new JFrame();

    /**
     * Disposes every window on the event thread, including a dialog a failed assertion left open,
     * then sends SHUTDOWN so no open database outlives the test.
     */
    @AfterEach
    void closeWindowsAndDatabase() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }

    @Test
    void aSetPasswordIsStoredEncryptedAndOnlyTheRightOneIsAccepted() throws Exception {
        TestData.freshDataFolder();
        PasswordDialog setDialog = new PasswordDialog(owner, messages);
        Thread shown = show(setDialog::buildUI);
        // The first password field is left empty; the second and third get the same text.
        List<JPasswordField> fields = fields(waitFor(PasswordDialog.class), JPasswordField.class);
        fields.get(1).setText("secret1");
        fields.get(2).setText("secret1");
        // click joins the display thread, so by the time it returns the dialog has closed and
        // isConfirmed reflects the save.
        click(setDialog, "button.save", shown);
        assertTrue(setDialog.isConfirmed());

        // SID1 must be a reversible encryption of the password and SID2 its encryptHex form; the
        // prompt below is built from both.
        String sid1 = setting("SID1"), sid2 = setting("SID2");
        assertNotEquals("secret1", sid1);
        assertEquals("secret1", AppUtils.decrypt(sid1));
        assertEquals(AppUtils.encryptHex("secret1"), sid2);

        MainPasswordDialog prompt = new MainPasswordDialog(owner, messages, sid1, sid2);
        shown = show(prompt::buildUI);
        JTextComponent password = fields(waitFor(MainPasswordDialog.class), JPasswordField.class).get(0);
        password.setText("wrong1");
        // verifyPassword is queued with invokeLater because a wrong password opens a modal
        // MessageDialog that would block invokeAndWait; the test waits for that message and
        // disposes it instead.
        SwingUtilities.invokeLater(prompt::verifyPassword);
        waitFor(MessageDialog.class).dispose();
        assertFalse(prompt.isAuthenticated());
        password.setText("secret1");
        // With the right password OK closes the prompt, so click's join returns before
        // isAuthenticated is checked.
        click(prompt, "button.ok", shown);
        assertTrue(prompt.isAuthenticated());
    }

    @Test
    void theRecoveryAnswerRevealsThePassword() throws Exception {
        TestData.freshDataFolder();
        // Only SID1, the encrypted password, is stored, so the recovery flow has a password to
        // reveal.
        Connection conn = AppUtils.openConnection();
        LicenseManager setting = new LicenseManager();
        setting.setKeyName("SID1");
        setting.setKeyValue(AppUtils.encrypt("secret1"));
        setting.save(conn);
        conn.close();

        RecoveryDialog recovery = new RecoveryDialog(owner, messages);
        Thread shown = show(recovery::display);
        // The first text field takes the question and the second the answer.
        List<JTextField> fields = fields(waitFor(RecoveryDialog.class), JTextField.class);
        fields.get(0).setText("Favourite colour?");
        fields.get(1).setText("Blue");
        click(recovery, "button.save", shown);
        assertTrue(recovery.isConfirmed());
        // The question is kept encrypted under SID3.
        assertEquals("Favourite colour?", AppUtils.decrypt(setting("SID3")));

        ForgotPasswordDialog forgot = new ForgotPasswordDialog(new JDialog(owner), messages);
        show(forgot::display);
        // BLUE is typed while Blue was saved, so the password appears only if the check ignores
        // letter case.
        fields(waitFor(ForgotPasswordDialog.class), JTextField.class).get(0).setText("BLUE");
        // Like verifyPassword, checkAnswer opens a modal message, so it is queued rather than
        // awaited.
        SwingUtilities.invokeLater(forgot::checkAnswer);
        List<String> lines = new ArrayList<String>();
        // Text is gathered from every text component of the message, so the assertion does not
        // depend on which one holds the sentence.
        for (JTextComponent t : fields(waitFor(MessageDialog.class), JTextComponent.class))
            lines.add(t.getText());
        assertTrue(lines.contains("The password is secret1"), lines.toString());
    }

    /**
     * Loads the row for the given name on its own connection; load has already filled the object
     * when the connection is closed, so the value is still there to return.
     */
    private static String setting(String name) throws Exception {
        Connection conn = AppUtils.openConnection();
        LicenseManager setting = new LicenseManager();
        setting.setKeyName(name);
        setting.load(conn);
        conn.close();
        return setting.getKeyValue();
    }




    /** Clicks the dialog's button labelled with the message key and waits until the dialog is closed. */
    private void click(Container c, String key, Thread shown) throws Exception {
        // Every button whose text equals the translated label is clicked on the event thread; with
        // no match nothing is clicked and the join simply waits out its ten seconds.
        for (AbstractButton b : fields(c, AbstractButton.class))
            if (messages.getString(key).equals(b.getText()))
                SwingUtilities.invokeAndWait(b::doClick);
        // Waits at most ten seconds for the display thread, which ends when the modal dialog
        // closes; a timeout does not fail here, so the assertions that follow catch a dialog that
        // stayed open.
        shown.join(10000);
    }
}
