/*
 * Starts the desktop calendar application. Startup first claims a single-instance lock, then runs
 * the rest on the Swing event thread. There it settles the data folder from user preferences, the
 * macOS defaults or the Windows machine-wide registry, and restores or tests the database files.
 * It then sets up file logging, writes default resource files, rotates the database backups, runs
 * data recovery and loads configuration. Last, it builds and centres the main frame. The splash
 * bar advances from 10 to 100 percent between these steps, and the shared static fields carry the
 * data path and recovery state to the rest of the program.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.config.ConfigDao;
import com.garsazo.calendar.config.ConfigLoader;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.LoggingOutputStream;
import com.garsazo.calendar.support.Messages;
import com.garsazo.calendar.support.StdOutErrLevel;
import com.garsazo.calendar.support.TextPopupEventQueue;
import com.garsazo.loaderhelper.LoaderHelper;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.awt.Dimension;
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

/**
 * Runs either through main or through a loader that calls launch directly on a new instance, since
 * it implements LoaderHelper.
 */
public class MainLauncher implements LoaderHelper
{
    /**
     * Set from DataRecovery.isNeeded() during startup and left public so other code can see
     * whether a recovery ran this session.
     */
    public static boolean 
        needsRecovery = false;

    /**
     * The single main window, created once in openMainWindow.
     */
    static AppState 
        mainFrame;
    
    /**
     * Absolute data folder chosen during startup and saved under the "EvsScl" user preference;
     * later steps may replace it.
     */
    public static String dataPath;
    
    static Graphics2D splashGraphics;
    
    /**
     * Geometry of the splash progress bar; splashX starts at 20 pixels and the bar is
     * splashBarHeight (2) pixels tall.
     */
    static int
        splashX = 20,
        splashY,
        splashBarWidth;

    private static int splashBarHeight = 2;
   
    /**
     * updateSplash draws only while this is true; it starts false.
     */
    static boolean splashEnabled = false;
    
    static SplashScreen splash;
    
    /**
     * True only when the macOS "clean" marker was found, which makes startup delete and re-copy
     * the default data folder.
     */
    static boolean cleanStart = false;
    
    /**
     * Must run on the event thread after configuration is loaded; guid is passed through unchanged
     * to AppStartup, which is queued to run after the frame is set up.
     */
    static void openMainWindow(String guid)
    {
        // Install the application's own event queue...
        Toolkit.getDefaultToolkit().getSystemEventQueue().push
            ( new TextPopupEventQueue()
            );
        
        // Look n' Feel...
        AppUtil.applyLookAndFeel();
        
        // Disable ESC key on JOptionPane.showMessageDialog()
        UIManager.put("OptionPane.windowBindings", new Object[] 
        { 
            "ESCAPE", "none"
        });

        // Built after the look and feel is applied, so its components pick up that look.
        mainFrame = new AppState();
        
        // Initialize some app-wide things...
        AppUtils.init();

        // Closing is left to the window listener added below instead of Swing disposing the frame.
        mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        //Size the window appropriately for different resolutions (hopefully).
        int
            appSizeWidth, 
            appSizeHeight;
        
        Toolkit thisToolkit = Toolkit.getDefaultToolkit();

        Dimension screenSize = thisToolkit.getScreenSize();

        int 
            screenWidth = (int)screenSize.getWidth(),
            screenHeight = (int)screenSize.getHeight();

        //Adjust size depending on the resolution
        appSizeWidth = screenWidth - 50;
        // On a 1920x1080 screen the frame becomes 1870x980, leaving 50 pixels across and 100 down.
        appSizeHeight = screenHeight - 100;

        mainFrame.setSize(appSizeWidth,appSizeHeight);

        //Center the mainFrame
        int
            x = 
                mainFrame.getToolkit().getScreenSize().width/2 - mainFrame.getWidth()/2,
            y = 
                mainFrame.getToolkit().getScreenSize().height/2 - mainFrame.getHeight()/2;
        
        // Continuing the 1920x1080 example: x = 960 - 935 = 25 and y = 540 - 490 = 50, so the
        // frame is centred.
        mainFrame.setLocation(x,y);

        mainFrame.addWindowListener(mainFrame.windowHandler);

        SwingUtilities.invokeLater(new AppStartup(mainFrame, guid));
    }
    
    /**
     * Fills the bar from its left edge to the given percentage of splashBarWidth and repaints the
     * splash; calls with a smaller percentage draw over the already-filled part and do not shrink
     * it.
     */
    static void updateSplash(int percentProgress)
    {
        if (splashEnabled)
        {
            // Multiplying before dividing keeps integer precision: with 55 percent and a 200-pixel
            // bar the width is 55*200/100 = 110, whereas 55/100 would truncate to 0.
            splashGraphics.fillRect
            ( splashX, 
              splashY, 
              (percentProgress * splashBarWidth / 100), 
              splashBarHeight
            );
            
            splash.update();
        }            
    }

    public static void main(String[] args)
    {
        new MainLauncher().launch(args);
    }

    /**
     * Decides whether this process may run, then moves the real startup onto the Swing event
     * thread.
     */
    @Override
    public void launch(final String[] args)
    {
        String
            loaderGuid = "";
        
        // Process arg(s) if present...
        if  ((args.length > 0) && 
            // Active console...
            (!args[0].equalsIgnoreCase("console")) )
        {
            // A first argument other than "console" is treated as the loader GUID; "console" in
            // any letter case keeps the empty default.
            loaderGuid = args[0];
        }
        
        // Gives false when another instance already holds the claim, in which case this process
        // exits with status 0 before any window exists.
        boolean
            mainApp = ConfigDao.claimSingleInstance(loaderGuid);

        if  (!mainApp)
        {
            System.exit(0);
            return;
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Checked exceptions thrown by startApplication cannot pass through
                    // Runnable.run, so sneakyThrow rethrows the same exception object unwrapped.
                    startApplication(args);
                }
                catch (Exception ex)
                {
                    // Rethrow unchanged out of run()
                    throw MainLauncher.<RuntimeException>sneakyThrow(ex);
                }
            }
        });
    }

    /**
     * Each numbered stage below updates the splash; the three flags record which repairs happened
     * and are printed only at the end, after stdout may already be redirected into the log.
     */
    private void startApplication(String[] args) throws Exception
    {
        boolean
            renamedFromNew = false,
            copiedScriptBackup = false,
            copiedPropertiesBackup = false;

        Preferences prefs = Preferences.userRoot();

        // Gives the version a default of "CONSOLE" when nothing set it, so the final version line
        // always has a value.
        if (KeyFormatter.implementationVersion == null)
        {
            KeyFormatter.implementationVersion = "CONSOLE";
        }

        if (KeyFormatter.implementationTitle == null)
        {
            // The title defaults to the current time formatted with the "YMD" pattern.
            KeyFormatter.implementationTitle = 
                AppUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()), "YMD");
        }

        // A "clean" marker file resets the stored data path...
        if (AppUtils.isMac())
        {
            String userDir = System.getProperty("user.dir");

            File cleanMarker = 
                new File
                ( userDir + File.separator + ".smartcalendar" + File.separator + "clean"
                );

            if (cleanMarker.exists())
            {
                // Clearing the stored path forces the macOS branch below to treat the data folder
                // as unset.
                prefs.put("EvsScl", "");
                cleanMarker.delete();
                cleanStart = true;
            }
        }

        dataPath = prefs.get("EvsScl", "");

        if (AppUtils.isMac())
        {
            // With no stored path, macOS uses a fixed folder under the user's Library/Application
            // Support, seeded by copying the install's "data" folder when it does not exist.
            if (dataPath.trim().length() == 0)
            {
                File dataFolder = 
                    new File
                    ( System.getProperty("user.home") + "/Library/Application Support/SmartCalendar"
                    );

                if (cleanStart)
                {
                    // Only after a clean start is the existing folder deleted, so the copy below
                    // always gives fresh default data in that case.
                    AppUtil.deleteDirectory(dataFolder);
                }

                if (!dataFolder.exists())
                {
                    AppUtil.copyDirectory(new File(LicenseRecord.getInstallPath(), "data"), dataFolder);
                }

                prefs.put("EvsScl", dataFolder.getAbsolutePath());
                // The path is read back from preferences, so dataPath always holds exactly what
                // was stored.
                dataPath = prefs.get("EvsScl", "");
            }
            else if (dataPath.trim().length() != 0 && !new File(dataPath).exists())
            {
                // A stored path whose folder has gone missing is re-created from the install's
                // "data" folder.
                File dataFolder = new File(dataPath);

                if (!dataFolder.exists())
                {
                    AppUtil.copyDirectory(new File(LicenseRecord.getInstallPath(), "data"), dataFolder);
                }

                prefs.put("EvsScl", dataFolder.getAbsolutePath());
                dataPath = prefs.get("EvsScl", "");
            }
        }

        // Fall back to the data path stored in the machine-wide registry prefs...
        if (!new File(dataPath).exists() && AppUtils.isWindows())
        {
            String registryPath = "";

            boolean hasPrefsKey = 
                Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Prefs")
                && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Prefs", "/Evs/Scl");

            boolean hasWow64PrefsKey = 
                Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs")
                && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", "/Evs/Scl");

            if (hasPrefsKey)
            {
                registryPath = 
                    Advapi32Util.registryGetStringValue
                    ( WinReg.HKEY_LOCAL_MACHINE, 
                      "SOFTWARE\\JavaSoft\\Prefs",
                      "/Evs/Scl"
                    );
            }
            else if (hasWow64PrefsKey)
            {
                registryPath = 
                    Advapi32Util.registryGetStringValue
                    ( WinReg.HKEY_LOCAL_MACHINE,
                      "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", 
                      "/Evs/Scl"
                    );
            }

            // The registry value is adopted and saved to user preferences only when it is
            // non-empty and differs from the current path.
            if (registryPath.length() > 0 && !registryPath.equals(dataPath))
            {
                dataPath = registryPath;
                prefs.put("EvsScl", dataPath);
            }
        }

        // Read here, before any repair, so the new-install fallback below and the reset at the end
        // both see the value as it was at launch.
        String newInstall = prefs.get("EvsSclNew", "");

        updateSplash(10);

        // Restore the database files if needed and make sure it can be opened...
        try
        {
            File backupFolder = new File(LicenseRecord.getPath("db") + File.separator + "backup");
            File backupScript = new File(backupFolder, "calendar.script");
            File backupProperties = new File(backupFolder, "calendar.properties");
            File scriptFile = new File(LicenseRecord.getPath("db") + File.separator + "calendar.script");
            File newScriptFile = new File(LicenseRecord.getPath("db") + File.separator + "calendar.script.new");
            File propertiesFile = new File(LicenseRecord.getPath("db") + File.separator + "calendar.properties");

            // A leftover "calendar.script.new" is promoted to the live script only when the live
            // script is missing and the properties file contains "modified=no".
            if (!scriptFile.exists() && newScriptFile.exists() && propertiesFile.exists()
                && AppUtil.readFile(propertiesFile).indexOf("modified=no") >= 0)
            {
                newScriptFile.renameTo(scriptFile);
                renamedFromNew = true;
            }

            // A missing or zero-length live file is replaced from its backup, but only if that
            // backup exists and is non-empty; the script and properties files are checked
            // separately.
            if ((!scriptFile.exists() || scriptFile.length() == 0L) 
                && backupScript.exists() && backupScript.length() > 0L)
            {
                AppUtil.copyFile(backupScript, scriptFile);
                copiedScriptBackup = true;
            }

            if ((!propertiesFile.exists() || propertiesFile.length() == 0L) 
                && backupProperties.exists() && backupProperties.length() > 0L)
            {
                AppUtil.copyFile(backupProperties, propertiesFile);
                copiedPropertiesBackup = true;
            }

            Connection connection = AppUtil.getConnection();

            // A null connection is taken as failure to open; the backup properties are copied over
            // the live ones and the open is tried once more.
            if (connection == null)
            {
                OpenDbFolderAction openDbFolder = new OpenDbFolderAction(this);

                AppUtil.copyFile(backupProperties, propertiesFile);

                Connection retryConnection = AppUtil.getConnection();

                if (retryConnection == null)
                {
                    // On the first run after install the data is moved to the root of the data
                    // path's drive: for "C:\Users\x\Docs" indexOf(":") is 1, substring(0, 3) is
                    // "C:\", giving "C:\SmartCalendar".
                    if (newInstall.equalsIgnoreCase("TRUE"))
                    {
                        // Move the data to the root of the data path's drive...
                        File dataFolder = 
                            new File
                            ( new File(dataPath.substring(0, dataPath.indexOf(":") + 2)),
                              "SmartCalendar"
                            );

                        AppUtil.copyDirectory(new File(LicenseRecord.getPath("data")), dataFolder);

                        prefs.put("EvsScl", dataFolder.getAbsolutePath());
                        dataPath = prefs.get("EvsScl", "");

                        // If even the relocated data cannot be opened, a dialog asks for write
                        // permission and the process exits.
                        Connection fallbackConnection = AppUtil.getConnection();

                        if (fallbackConnection == null)
                        {
                            String[] messageLines = 
                            {
                                "File cannot be written to your My Documents folder or " 
                                    + dataFolder.getAbsolutePath()
                                    + " Please grant enough privilege and re-install again."
                            };

                            new ErrorDialog
                            ( new JFrame(), 
                              new Messages("en"), 
                              "System Error",
                              "File cannot be written.", 
                              messageLines, 
                              null,
                              IconLoader.getIcon("images/info32.png")
                            ).setVisible(true);

                            System.exit(0);
                        }
                        else
                        {
                            fallbackConnection.close();
                        }
                    }
                    else
                    {
                        // Outside a new install, a failed open is reported as a locked database;
                        // the dialog offers a button that runs OpenDbFolderAction, then the
                        // process exits.
                        String[] messageLines = 
                        {
                            "Please ensure only one Smart Calendar is running.",
                            "If your last run of Smart Calendar is shutdown suddenly,\nyou can remove "
                                + dataPath + File.separator + "db" + File.separator
                                + "calendar.lck file and restart the application again.",
                            "If problem still exists, please consults Technical Support of Smart Calendar."
                        };

                        new ErrorDialog
                        ( new JFrame(), 
                          new Messages("en"), 
                          "System Error",
                          "Database locked", 
                          messageLines, 
                          null, 
                          IconLoader.getIcon("images/info32.png"),
                          "Open db" + File.separator + " folder",
                          IconLoader.getIcon("images/folder16.png"), 
                          openDbFolder
                        ).setVisible(true);

                        System.exit(0);
                    }
                }
                else
                {
                    retryConnection.close();
                }
            }
            else
            {
                connection.close();
            }
        }
        catch (Exception ex)
        {
            // Any exception from this restore stage is printed and startup carries on to the next
            // stage.
            ex.printStackTrace();
        }

        updateSplash(20);

        try
        {
            Connection connection = AppUtil.getConnection();
            // Sends a "Shutdown" statement through a fresh connection; a SQLException is printed
            // and startup continues.
            PreparedStatement statement = connection.prepareStatement("Shutdown");
            statement.executeUpdate();
            statement.close();
            connection.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        // Logging...
        LogManager.getLogManager().reset();

        new File(LicenseRecord.getPath("logging")).mkdirs();

        // Rotating log files named from the "logging" path plus "log", each capped at 20000 bytes,
        // keeping 8 files and appending across runs.
        FileHandler handler = 
            new FileHandler(LicenseRecord.getPath("logging") + "log", 20000, 8, true);

        handler.setFormatter(new LogFormatter(this));

        Logger.getLogger("").addHandler(handler);

        // Unless started with the "console" argument, stdout and stderr are replaced by
        // auto-flushing streams that write to the "stdout" and "stderr" loggers, so later println
        // output lands in the log files.
        if (args.length == 0 || !args[0].equalsIgnoreCase("console"))
        {
            // Route stdout and stderr into the log...
            Logger stdoutLogger = Logger.getLogger("stdout");
            LoggingOutputStream stdoutStream = new LoggingOutputStream(stdoutLogger, StdOutErrLevel.STDOUT);
            System.setOut(new PrintStream(stdoutStream, true));

            Logger stderrLogger = Logger.getLogger("stderr");
            LoggingOutputStream stderrStream = new LoggingOutputStream(stderrLogger, StdOutErrLevel.STDERR);
            System.setErr(new PrintStream(stderrStream, true));
        }

        updateSplash(30);

        // Registered before configuration is loaded below.
        ConfigDao.addListener(new LauncherListener(this));

        updateSplash(40);

        // Write a default FOP configuration if none exists...
        File fopConfig = new File(LicenseRecord.getPath("resource"), "fop-v2.xml");

        // A default FOP configuration is written only when none exists, so a user-edited file is
        // never overwritten; it sets 72 dpi, 8.26in by 11in pages, and PDF, print and PNG
        // renderers.
        if (!fopConfig.exists())
        {
            String fopXml = "<fop version=\"1.0\">" + "<strict-configuration>true</strict-configuration>";
            fopXml += "<strict-validation>true</strict-validation>";
            fopXml += "<source-resolution>72</source-resolution>";
            fopXml += "<target-resolution>72</target-resolution>";
            fopXml += "<default-page-settings height=\"11in\" width=\"8.26in\" />";
            fopXml += "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel";
            fopXml += "</hyphenation-pattern>";
            fopXml += "<renderers>";
            fopXml += "<renderer mime=\"application/pdf\">";
            fopXml += "<fonts>";
            fopXml += "</fonts>";
            fopXml += "</renderer>";
            fopXml += "<renderer mime=\"application/X-fop-print\">";
            fopXml += "<fonts>";
            fopXml += "</fonts>";
            fopXml += "</renderer>";
            fopXml += "<renderer mime=\"image/png\">";
            fopXml += "<color-mode>rgb</color-mode>";
            fopXml += "<transparent-page-background>false</transparent-page-background>";
            fopXml += "<background-color>white</background-color>";
            fopXml += "<anti-aliasing>true</anti-aliasing>";
            fopXml += "<fonts>";
            fopXml += "</fonts>";
            fopXml += "</renderer>";
            fopXml += "</renderers>";
            fopXml += "</fop>";

            try
            {
                AppUtil.writeFile(new File(LicenseRecord.getPath("resource"), "fop-v2.xml"), fopXml);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        updateSplash(50);

        // Rotate the database backups...
        File backupFolder = new File(LicenseRecord.getPath("db") + File.separator + "backup");
        backupFolder.mkdir();

        File scriptFile = new File(LicenseRecord.getPath("db") + File.separator + "calendar.script");
        File propertiesFile = new File(LicenseRecord.getPath("db") + File.separator + "calendar.properties");
        File backupScript = new File(backupFolder, "calendar.script");
        File backupProperties = new File(backupFolder, "calendar.properties");
        File oldBackupScript = new File(backupFolder, "calendar.script.old");
        File oldBackupProperties = new File(backupFolder, "calendar.properties.old");

        // Order matters: the previous backup is moved to the ".old" copies before the live files
        // overwrite it, so two generations are kept. Each pair is copied only when both of its
        // files exist.
        try
        {
            if (backupScript.exists() && backupProperties.exists())
            {
                AppUtil.copyFile(backupScript, oldBackupScript);
                AppUtil.copyFile(backupProperties, oldBackupProperties);
            }

            if (scriptFile.exists() && propertiesFile.exists())
            {
                AppUtil.copyFile(scriptFile, backupScript);
                AppUtil.copyFile(propertiesFile, backupProperties);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        updateSplash(55);

        // scan must run before isNeeded; run is called only when recovery is needed.
        DataRecovery.scan();

        needsRecovery = DataRecovery.isNeeded();

        if (needsRecovery)
        {
            DataRecovery.run();
        }

        updateSplash(60);

        try
        {
            File tempFolder = new File(LicenseRecord.getPath("temp"));

            if (!tempFolder.exists())
            {
                tempFolder.mkdirs();
            }

            // The temp folder is created if needed and emptied on every start.
            AppUtil.clearDirectory(tempFolder);

            String readmeText = "Please keep this readme.txt file and do not remove it.";

            File userFolder = new File(LicenseRecord.getPath("Folder"));
            File userReadme = new File(userFolder, "readme.txt");

            // Each readme is written only when absent, creating its folder first; any IOException
            // in this block is ignored and startup continues.
            if (!userReadme.exists())
            {
                if (!userFolder.exists())
                {
                    userFolder.mkdirs();
                }

                userReadme.createNewFile();
                AppUtil.writeFile(userReadme, readmeText);
            }

            File resourceFolder = new File(LicenseRecord.getPath("resource"));
            File resourceReadme = new File(resourceFolder, "readme.txt");

            if (!resourceReadme.exists())
            {
                if (!resourceFolder.exists())
                {
                    resourceFolder.mkdirs();
                }

                resourceReadme.createNewFile();
                AppUtil.writeFile(resourceReadme, readmeText);
            }
        }
        catch (IOException ex)
        {
        }

        updateSplash(70);

        // Configuration is loaded before the main window is built, which depends on it.
        new ConfigLoader().load();

        updateSplash(90);

        new MainLauncher();

        String
            guid = "";

        // Same rule as in launch: a first argument other than "console" becomes the GUID; an empty
        // GUID is passed on as null.
        if ((args.length > 0) && (!args[0].equalsIgnoreCase("console")))
        {
            guid = args[0];
        }

        if (guid.length() > 0)
        {
            openMainWindow(guid);
        }
        else
        {
            openMainWindow(null);
        }

        updateSplash(100);

        // Clears the new-install flag once startup succeeds, so the drive-root relocation is tried
        // only on the first run.
        if (newInstall.equalsIgnoreCase("true"))
        {
            prefs.put("EvsSclNew", "false");
        }

        if (renamedFromNew)
        {
            System.out.println("*** rename from script new ***");
        }

        if (copiedScriptBackup)
        {
            System.out.println("*** copy from script backup ***");
        }

        if (copiedPropertiesBackup)
        {
            System.out.println("*** copy from properties backup ***");
        }

        // Prints, for example, "vCONSOLE / rt" followed by the Java version when no version was
        // set.
        System.out.println
        ( "v" + KeyFormatter.implementationVersion + " / rt" + System.getProperty("java.version")
        );
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown unchanged
     * while the compiler, inferring T as RuntimeException, asks for no throws clause. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(ex)"; the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
