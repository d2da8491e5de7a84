/*
 * Starts the desktop calendar application and prepares everything it needs before the main window
 * opens. main lets ConfigDao grant a single-instance lock, then queues a StartupRunnable on the
 * Swing event thread with this launcher and the raw arguments. runStartup first settles the data
 * path from user preferences, seeding it from a bundled template or reading the Windows registry.
 * Only after that does it touch files under the resolved db, logging, resource and temp folders.
 * It then repairs the database files, redirects logging, writes defaults, rotates backups, checks
 * the license, applies database patches and opens the main window. A splash progress bar is
 * redrawn through shared static fields at each stage.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.LogLevel;
import com.garsazo.calendar.common.LoggingStream;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.SafeEventQueue;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.data.ConfigDao;
import com.garsazo.calendar.data.DatabasePatcher;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MainLauncher {

    /**
     * Result of the license check in runStartup; forced to false when that check throws.
     */
    public static boolean licensed;
    static MainFrame mainFrame;
    /**
     * Data directory held under the preference key "EvsScl"; it may be replaced by a registry
     * value on Windows or by a recovery folder created during database repair.
     */
    public static String dataPath;
    /**
     * Splash drawing state: updateSplashProgress reads these only while splashVisible is true, so
     * splashGraphics and splashScreen must be non-null whenever it is set.
     */
    static Graphics2D splashGraphics;
    static int splashBarY;

    /**
     * Bar geometry in pixels: the bar starts 20 px from the left and is 2 px tall.
     */
    private static int splashBarX = 20;
    private static int splashBarHeight = 2;
    static int splashBarWidth;
    static boolean splashVisible;
    static SplashScreen splashScreen;

    /**
     * Set only on macOS when the clean flag file is found; it makes the default data directory be
     * deleted and re-seeded from the template.
     */
    private static boolean cleanRequested = false;

    /**
     * Pushes SafeEventQueue and applies the look and feel before the frame is built, so the
     * frame's components are created under those defaults.
     */
    private static void openMainWindow(final String location) {
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(new SafeEventQueue());
        AppUtils.initLookAndFeel();

        // Binds Escape to the action name "none" in option-pane windows instead of the default
        // binding.
        UIManager.put("OptionPane.windowBindings", new Object[] {"ESCAPE", "none"});

        mainFrame = new MainFrame();

        PlatformUtil.initPlatform();

        // The close button does nothing by itself; closing is handled by the frame's own
        // windowListener registered below.
        mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // The frame is 50 px narrower and 100 px shorter than the screen, then centred; a
        // 1920x1080 screen gives a 1870x980 frame at (25, 50).
        int frameWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 50;
        int frameHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 100;
        mainFrame.setSize(frameWidth, frameHeight);
        mainFrame.setLocation(mainFrame.getToolkit().getScreenSize().width / 2 - mainFrame.getWidth() / 2,
                mainFrame.getToolkit().getScreenSize().height / 2 - mainFrame.getHeight() / 2);

        mainFrame.addWindowListener(mainFrame.windowListener);
        mainFrame.addWindowStateListener(mainFrame.stateListener);

        // Queued after the current event, so frame setup completes before StartupTask runs;
        // location is null when no document argument was given.
        SwingUtilities.invokeLater(new StartupTask(mainFrame, location));
    }

    final void runStartup(String[] args) {
        try {
            // Record which repair step ran; they are printed at the end, after stdout has been
            // redirected to the log.
            boolean fixedFromNewScript = false;
            boolean fixedFromScriptBackup = false;
            boolean fixedFromPropertiesBackup = false;

            Preferences prefs = Preferences.userRoot();

            // With no known version the label "CONSOLE" is used; a missing title becomes the
            // current date formatted with the pattern "YMD".
            if (AppInfo.implementationVersion == null)
                AppInfo.implementationVersion = "CONSOLE";

            if (AppInfo.implementationTitle == null)
                AppInfo.implementationTitle = PlatformUtil.formatDate(
                    new Timestamp(System.currentTimeMillis()), "YMD");

            // On macOS a flag file named clean under the working directory clears the stored path;
            // the flag is deleted so the reset happens only once.
            if (PlatformUtil.isMac()) {
                String userDir = System.getProperty("user.dir");
                File cleanFlag = new File(userDir + File.separator + ".smartcalendar" + File.separator + "clean");

                if (cleanFlag.exists()) {
                    prefs.put("EvsScl", "");
                    cleanFlag.delete();
                    cleanRequested = true;
                }
            }

            dataPath = prefs.get("EvsScl", "");

            // On non-Windows systems an empty path falls back to a default folder under
            // Library/Application Support. A missing folder is seeded from the bundled data
            // template. The path is re-read from preferences so dataPath matches exactly what was
            // stored.
            if (!PlatformUtil.isWindows()) {
                if (dataPath.trim().length() == 0) {
                    File dataDir = new File(System.getProperty("user.home") + "/Library/Application Support/SmartCalendar");

                    if (cleanRequested)
                        HolidayDao.deleteDirectory(dataDir);

                    if (!dataDir.exists()) {
                        File dataTemplate = PlatformUtil.isMac() ? new File(LicenseManager.getResourcesDir(), "data") : new File(LicenseManager.resolvePath("data"));
                        HolidayDao.copyRecursive(dataTemplate, dataDir);
                    }

                    prefs.put("EvsScl", dataDir.getAbsolutePath());
                    dataPath = prefs.get("EvsScl", "");
                } else if (dataPath.trim().length() != 0 && !new File(dataPath).exists()) {
                    File dataDir = new File(dataPath);

                    if (!dataDir.exists()) {
                        File dataTemplate = PlatformUtil.isMac() ? new File(LicenseManager.getResourcesDir(), "data") : new File(LicenseManager.resolvePath("data"));
                        HolidayDao.copyRecursive(dataTemplate, dataDir);
                    }

                    prefs.put("EvsScl", dataDir.getAbsolutePath());
                    dataPath = prefs.get("EvsScl", "");
                }
            }

            // On Windows a missing data directory is looked up in the machine-wide Java
            // preferences registry, the native key before the WOW6432Node view. The found value
            // replaces the path only when it is non-empty and differs.
            if (!new File(dataPath).exists() && PlatformUtil.isWindows()) {
                String value = "";
                boolean javaSoftExists = Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE,
                    "SOFTWARE\\JavaSoft\\Prefs")
                    && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Prefs", "/Evs/Scl");
                boolean wow6432Exists = Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE,
                    "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs")
                    && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", "/Evs/Scl");

                if (javaSoftExists) {
                    value = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE,
                        "SOFTWARE\\JavaSoft\\Prefs", "/Evs/Scl");
                } else if (wow6432Exists) {
                    value = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE,
                        "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", "/Evs/Scl");
                }

                if (value.length() > 0 && !value.equals(dataPath)) {
                    dataPath = value;
                    prefs.put("EvsScl", dataPath);
                }
            }

            // Read before repair: "TRUE" allows recovery into a fresh folder at the drive root,
            // and it is reset to "false" once startup completes.
            String sclNew = prefs.get("EvsSclNew", "");

            updateSplashProgress(10);

            try {
                File brakupDir = new File(LicenseManager.resolvePath("db") + File.separator + "backup");
                File backupScript = new File(brakupDir, "calendar.script");
                File backupProperties = new File(brakupDir, "calendar.properties");

                File scriptFile = new File(LicenseManager.resolvePath("db") + File.separator + "calendar.script");
                File newScriptFile = new File(LicenseManager.resolvePath("db") + File.separator + "calendar.script.new");
                File propertiesFile = new File(LicenseManager.resolvePath("db") + File.separator + "calendar.properties");

                // A missing script with a leftover .new file is promoted only when the properties
                // file contains "modified=no".
                if (!scriptFile.exists() && newScriptFile.exists() && propertiesFile.exists()) {
                    String content = HolidayDao.readText(propertiesFile);

                    if (content.indexOf("modified=no") >= 0) {
                        newScriptFile.renameTo(scriptFile);
                        fixedFromNewScript = true;
                    }
                }

                // A missing or empty script or properties file is restored from backup only if the
                // backup copy is itself non-empty.
                if (!scriptFile.exists() || scriptFile.length() == 0)
                    if (backupScript.exists() && backupScript.length() > 0) {
                        HolidayDao.copyFile(backupScript, scriptFile);
                        fixedFromScriptBackup = true;
                    }

                if (!propertiesFile.exists() || propertiesFile.length() == 0)
                    if (backupProperties.exists() && backupProperties.length() > 0) {
                        HolidayDao.copyFile(backupProperties, propertiesFile);
                        fixedFromPropertiesBackup = true;
                    }

                // openConnection signals failure with null; the first failure retries once after
                // copying the backup properties back over the live file.
                Connection c = AppUtils.openConnection();

                if (c == null) {
                    ExitListener ioExit = new ExitListener(this);
                    HolidayDao.copyFile(backupProperties, propertiesFile);

                    c = AppUtils.openConnection();

                    if (c == null) {
                        if (sclNew.equalsIgnoreCase("TRUE")) {
                            // Recovery takes the path through the character after the first colon,
                            // e.g. "D:\Users\me\Cal" gives pos 1 and root "D:\". It creates the
                            // named folder there, seeds it from the template and stores it as the
                            // new data path.
                            int pos = dataPath.indexOf(":");

                            File dir = new File(dataPath.substring(0, pos + 2));
                            File sclDir = new File(dir, "SmartCalendar");

                            File dataTemplate = new File(LicenseManager.resolvePath("data"));
                            HolidayDao.copyRecursive(dataTemplate, sclDir);

                            prefs.put("EvsScl", sclDir.getAbsolutePath());
                            dataPath = prefs.get("EvsScl", "");

                            c = AppUtils.openConnection();

                            // If even the fresh folder cannot be opened, an error dialog is shown
                            // and the process exits.
                            if (c == null) {
                                String error1 = "File cannot be written to your My Documents folder or "
                                    + sclDir.getAbsolutePath()
                                    + " Please grant enough privilege and re-install again.";
                                MessageDialog dlg = new MessageDialog(new JFrame(), new Messages("en"),
                                    "System Error", "File cannot be written.",
                                    new String[] {error1}, null, IconLoader.loadIcon("images/info32.png"));
                                dlg.setVisible(true);
                                System.exit(0);
                            } else
                                c.close();
                        } else {
                            // Without the recovery flag, a failed open is reported as a locked
                            // database; the extra button in the dialog is wired to ioExit.
                            String message1 = "Please ensure only one Smart Calendar is running.";
                            String message2 = "If your last run of Smart Calendar is shutdown suddenly,\nyou can remove "
                                + dataPath + File.separator + "db" + File.separator + "calendar.lck file and restart the application again.";
                            String message3 = "If problem still exists, please consults Technical Support of Smart Calendar.";

                            MessageDialog dlg = new MessageDialog(new JFrame(), new Messages("en"),
                                "System Error", "Database locked", new String[] {message1, message2, message3}, null,
                                IconLoader.loadIcon("images/info32.png"), "Open db" + File.separator + " folder",
                                IconLoader.loadIcon("images/folder16.png"), ioExit);
                            dlg.setVisible(true);
                            System.exit(0);
                        }
                    } else
                        c.close();
                } else
                    c.close();
            } catch (Exception ex) {
                // Exceptions during repair are only printed; startup carries on.
                ex.printStackTrace();
            }

            updateSplashProgress(20);

            try {
                // Closes the database with a SHUTDOWN statement before its files are copied to the
                // backup folder further down.
                Connection conn = AppUtils.openConnection();
                PreparedStatement stmt = conn.prepareStatement("Shutdown");
                stmt.executeUpdate();
                stmt.close();
                conn.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            // reset drops the default console handlers. The root logger then writes to rotating
            // files of at most 20,000 bytes each, eight files in turn, appending across runs.
            LogManager logManager = LogManager.getLogManager();
            logManager.reset();

            File logFolder = new File(LicenseManager.resolvePath("logging"));
            logFolder.mkdirs();

            FileHandler fh = new FileHandler(LicenseManager.resolvePath("logging") + "log", 20 * 1000, 8, true);
            fh.setFormatter(new LogFormatter(this));
            Logger.getLogger("").addHandler(fh);

            // Unless the first argument is "console", System.out and System.err are routed into
            // loggers, so later println output lands in the log files.
            if (args.length == 0 || !args[0].equalsIgnoreCase("console")) {
                Logger logger = Logger.getLogger("stdout");
                LoggingStream ls = new LoggingStream(logger, LogLevel.STDOUT);
                System.setOut(new PrintStream(ls, true));

                logger = Logger.getLogger("stderr");
                ls = new LoggingStream(logger, LogLevel.STDERR);
                System.setErr(new PrintStream(ls, true));
            }

            updateSplashProgress(30);

            DocumentOpenListener configSource = new DocumentOpenListener(this);
            ConfigDao.setConfigSource(configSource);

            updateSplashProgress(40);

            // The default FOP configuration is written only when absent, so an existing file is
            // never overwritten; it sets an 8.26 x 11 inch page at 72 dpi.
            File fopFile = new File(LicenseManager.resolvePath("resource"), "fop-v2.xml");

            if (!fopFile.exists()) {
                String content = "";

                content += "<fop version=\"1.0\">";
                content += "<strict-configuration>true</strict-configuration>";
                content += "<strict-validation>true</strict-validation>";
                content += "<source-resolution>72</source-resolution>";
                content += "<target-resolution>72</target-resolution>";
                content += "<default-page-settings height=\"11in\" width=\"8.26in\" />";
                content += "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel";
                content += "</hyphenation-pattern>";

                content += "<renderers>";

                content += "<renderer mime=\"application/pdf\">";
                content += "<fonts>";
                content += "</fonts>";
                content += "</renderer>";

                content += "<renderer mime=\"application/X-fop-print\">";
                content += "<fonts>";
                content += "</fonts>";
                content += "</renderer>";

                content += "<renderer mime=\"image/png\">";
                content += "<color-mode>rgb</color-mode>";
                content += "<transparent-page-background>false</transparent-page-background>";
                content += "<background-color>white</background-color>";
                content += "<anti-aliasing>true</anti-aliasing>";
                content += "<fonts>";
                content += "</fonts>";
                content += "</renderer>";

                content += "</renderers>";

                content += "</fop>";

                try {
                    HolidayDao.writeText(new File(LicenseManager.resolvePath("resource"), "fop-v2.xml"), content);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            updateSplashProgress(50);

            // mkdir leaves an existing backup folder untouched.
            File backupDir = new File(LicenseManager.resolvePath("db") + File.separator + "backup");
            backupDir.mkdir();

            File scriptFile = new File(LicenseManager.resolvePath("db") + File.separator + "calendar.script");
            File propertiesFile = new File(LicenseManager.resolvePath("db") + File.separator + "calendar.properties");

            File backupScript = new File(backupDir, "calendar.script");
            File backupProperties = new File(backupDir, "calendar.properties");
            File backupScriptOld = new File(backupDir, "calendar.script.old");
            File backupPropertiesOld = new File(backupDir, "calendar.properties.old");

            // Rotation order matters: the previous backup pair is copied to .old before the
            // current files overwrite it. Each pair is copied only when both of its files exist.
            try {
                if (backupScript.exists() && backupProperties.exists()) {
                    HolidayDao.copyFile(backupScript, backupScriptOld);
                    HolidayDao.copyFile(backupProperties, backupPropertiesOld);
                }

                if (scriptFile.exists() && propertiesFile.exists()) {
                    HolidayDao.copyFile(scriptFile, backupScript);
                    HolidayDao.copyFile(propertiesFile, backupProperties);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            updateSplashProgress(55);

            try {
                // Any exception while refreshing or checking deletes license.properties, and the
                // run continues unlicensed; verifyChargeback runs only for a licensed run.
                com.garsazo.calendar.app.LicenseManager.refreshKey();
                licensed = com.garsazo.calendar.app.LicenseManager.checkLicense();
            } catch (Exception ex) {
                File licenseFile = new File(LicenseManager.resolvePath("license.properties"));
                licenseFile.delete();
                licensed = false;
            }

            if (licensed)
                com.garsazo.calendar.app.LicenseManager.verifyChargeback();

            updateSplashProgress(60);

            // The temp folder is emptied on every start. The placeholder readme.txt files in the
            // Folder and resource directories are written only when missing. IOExceptions here are
            // ignored.
            try {
                File tempDir = new File(LicenseManager.resolvePath("temp"));

                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }

                HolidayDao.clearDirectory(tempDir);

                String content = "Please keep this readme.txt file and do not remove it.";
                File readmeFile = new File(LicenseManager.resolvePath("Folder"));
                File readmePath = new File(readmeFile, "readme.txt");

                if (!readmePath.exists()) {
                    if (!readmeFile.exists())
                        readmeFile.mkdirs();

                    readmePath.createNewFile();
                    HolidayDao.writeText(readmePath, content);
                }

                readmeFile = new File(LicenseManager.resolvePath("resource"));
                readmePath = new File(readmeFile, "readme.txt");

                if (!readmePath.exists()) {
                    if (!readmeFile.exists())
                        readmeFile.mkdirs();

                    readmePath.createNewFile();
                    HolidayDao.writeText(readmePath, content);
                }
            } catch (IOException ex) {
            }

            updateSplashProgress(70);

            // Patches run after the backup rotation, so the backup holds the database as it was
            // before patching.
            DatabasePatcher patcher = new DatabasePatcher();
            patcher.applyPatches();

            updateSplashProgress(90);

            new MainLauncher();

            // The first argument is treated as a document location unless it is "console"; an
            // empty location is passed as null.
            String location = "";
            String arg;
            if (args.length > 0 && !args[0].equalsIgnoreCase("console")) {
                arg = args[0];
                location = arg;
            }

            if (location.length() > 0) {
                openMainWindow(location);
            } else {
                openMainWindow(null);
            }

            updateSplashProgress(100);

            // Clears the recovery flag only after the window has been queued, so a failure earlier
            // in startup leaves it set for the next run.
            if (sclNew.equalsIgnoreCase("true"))
                prefs.put("EvsSclNew", "false");

            if (fixedFromNewScript)
                System.out.println("*** rename from script new ***");

            if (fixedFromScriptBackup)
                System.out.println("*** copy from script backup ***");

            if (fixedFromPropertiesBackup)
                System.out.println("*** copy from properties backup ***");

            // Printed last; it reaches the log file unless running in console mode.
            System.out.println("v" + AppInfo.implementationVersion + " / rt"
                + System.getProperty("java.version"));
        } catch (Throwable thrown) {
            // Any throwable, checked or not, propagates unchanged even though runStartup declares
            // no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The bar is filled from the same left edge each time, with width progress * splashBarWidth /
     * 100 in integer arithmetic; at width 400 and progress 55 it is 220 px.
     */
    private static void updateSplashProgress(int progress) {
        if (splashVisible) {
            splashGraphics.fillRect(splashBarX, splashBarY, progress * splashBarWidth / 100, splashBarHeight);
            splashScreen.update();
        }
    }

    public static void main(String[] args) {
        MainLauncher launcher = new MainLauncher();
        launcher.checkLicenseAndLaunch(args);
    }

    /**
     * Gates startup on ConfigDao.acquireSingleInstance with the location argument and exits when
     * it is refused. Otherwise startup is deferred to the event thread with this launcher and the
     * raw arguments.
     */
    public final void checkLicenseAndLaunch(String[] args) {
        String location = "";
        if (args.length > 0 && !args[0].equalsIgnoreCase("console")) {
            location = args[0];
        }

        if (!ConfigDao.acquireSingleInstance(location)) {
            System.exit(0);
            return;
        }

        SwingUtilities.invokeLater(new StartupRunnable(this, args));
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw;
        // the cast is erased and never fails at run time.
        throw (T) thrown;
    }
}
