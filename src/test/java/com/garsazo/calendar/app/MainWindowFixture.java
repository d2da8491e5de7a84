package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.data.LicenseManager;

/** The main window started as StartupTask starts it, on a fresh data folder, without the welcome dialog. */
final class MainWindowFixture {

    static MainFrame start() throws Exception {
        // Each start gets its own empty data folder.
        TestData.freshDataFolder();
        // a new user's trial: the start sets the counter of new calendars to 0
        Preferences.userRoot().remove("7867410931369609732");
        // SHOW_WIZARD=false is saved before StartupTask runs, so the welcome dialog is not shown.
        // The commit makes the row visible to the connection StartupTask opens.
        Connection conn = AppUtils.openConnection();
        LicenseManager setting = new LicenseManager();
        setting.setKeyName("SHOW_WIZARD");
        setting.setKeyValue("false");
        setting.save(conn);
        conn.commit();
        conn.close();
        MainFrame[] frame = new MainFrame[1];
        // The frame is built and started on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new MainFrame();
            new StartupTask(frame[0], "").run();
        });
        return frame[0];
    }

    /** Sends a menu or toolbar command and waits until the event queue has run it. */
    static void command(MainFrame frame, String cmd) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.commandListener.actionPerformed(new ActionEvent(frame, 0, cmd)));
        // An empty task queued behind the command returns only after any events the command posted
        // with invokeLater have run.
        SwingUtilities.invokeAndWait(() -> {});
    }

    /** The first showing window of that type, waiting up to ten seconds for it. */
    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        // 100 tries × 100 ms = 10 s.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** Opens a modal dialog the way the program does, from a thread that waits until it is closed. */
    static Thread show(Runnable display) {
        // The dialog blocks the thread that displays it until it is closed. Callers join the
        // returned thread once a button has closed it.
        Thread t = new Thread(display);
        t.start();
        return t;
    }

    /** The components of that type inside a container, at any depth. */
    static <T extends Component> List<T> fields(Container c, Class<T> type) {
        // Pre-order and depth-first, so indexes follow the container's component order. A matching
        // component that is also a container is both added and searched.
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(fields((Container) child, type));
        }
        return found;
    }

    static void stop() throws Exception {
        // Windows are disposed on the event thread. The database is shut down after them so a
        // window cannot reopen it.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
    }
}
