/*
 * Builds and configures the main calendar window at startup. When a connection opens, it reads a
 * long list of named settings through one LicenseManager, copies each into static MainFrame
 * fields, and checks the license and an optional password. It then assembles the menu, desktop,
 * toolbar and trial banner, opens a file given at launch and computes the window size. It commits
 * and closes the connection before showing the startup dialog and, for licensed builds, an update
 * reminder. With no connection, it shows an English error dialog whose button exits through
 * ExitListener2.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.UIManager;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.DesktopBinder;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.LicenseChecker;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.StartupDialog;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Runnable that fills in mainWindow; ExitListener2 and FileDropHandler receive this instance and
 * reach the frame through it.
 */
final class StartupTask implements Runnable {
	/**
	 * Package-visible so ExitListener2 can dispose the frame from the error dialog.
	 */
	MainFrame mainWindow;
	/**
	 * May be null; then no document is opened at startup.
	 */
	private final String openFilePath;

	StartupTask(MainFrame mainWindow_, String openFilePath) {
		this.mainWindow = mainWindow_;
		this.openFilePath = openFilePath;
	}

	/**
	 * Only SQLException and DataException are caught, and both are printed. Runtime exceptions
	 * such as NumberFormatException from Integer.parseInt or DateTimeParseException from
	 * LocalDate.parse leave run uncaught.
	 */
	public final void run() {
		try {
			Connection conn;
		// A null result selects the else branch at the end, which shows the error dialog instead
		// of building the window.
		conn = AppUtils.openConnection();
		if (conn != null) {
		    // store the initial encrypted marker in the user preferences if it is missing
		    try {
			// The value is written only when the key reads back empty. Any exception here is
			// swallowed so startup continues.
			Preferences rootPrefs = Preferences.userRoot();
			String crypTest = rootPrefs.get("7867410931369609732", "");
			if (crypTest.length() == 0) {
			    rootPrefs.put("7867410931369609732", AppUtils.encrypt("0"));
			}
		    } catch (Exception e){}
			
		    mainWindow.setIconImages(PlatformUtil.getIconImages());
		    
		    // One instance serves every setting: setKeyName, then load(conn), then getKeyValue.
		    // Each load replaces the previous key's value. The code calls length() and equals() on
		    // the result, so it expects a non-null string, and it treats an empty string as "not
		    // set".
		    LicenseManager prDAO = new LicenseManager();
		    // The default is set first, so an empty LANG leaves "en".
		    MainFrame.languageCode = "en"; // english is the default language.
		    String value;
		    // read LANG
		    prDAO.setKeyName("LANG");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		    	MainFrame.languageCode = value;
		    
		    // read THEME
		    prDAO.setKeyName("THEME");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		    	MainFrame.skinName = value;

		    // read font
		    prDAO.setKeyName("UI_FONT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		    	MainFrame.fontFamily = value;
		    // This key and ZOOM_ICON are parsed as integers into windowOffsetX and windowOffsetY.
		    prDAO.setKeyName("ZOOM_FONT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		    	MainFrame.windowOffsetX = Integer.parseInt(value);
		    prDAO.setKeyName("ZOOM_ICON");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		    	MainFrame.windowOffsetY= Integer.parseInt(value);
		 // set default subForms language
		    mainWindow.messages = new Messages();
		    PlatformUtil.configure(mainWindow, mainWindow.messages);
		    // Makes the Swing file chooser's cancel button use the localized text. This needs
		    // messages, so it must follow its creation.
		    UIManager.getDefaults().put("FileChooser.cancelButtonText", mainWindow.messages.getString("button.cancel"));
		    mainWindow.initLabels();
	   		mainWindow.initKeys();
	   		
		    
			// check license
	   		if (!MainLauncher.licensed) {
	   			try {
	   				// recreate the empty license file
					File f= new File(LicenseManager.resolvePath("license.properties"));
					f.delete();
			   		f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
	   		}
	   		else {
	   			// A licensed install whose OWNER is revoked is switched to unlicensed here, before
	   			// the title and banner code below reads the flag.
	   			LicenseChecker KSC = new LicenseChecker();
	   			if (KSC.isRevoked(AppUtils.getLicenseProperty("OWNER")))
	   				MainLauncher.licensed = false;
	   		}
	   		
		    // get password
		    prDAO.setKeyName("SID1");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    // The password dialog appears only when SID1 is non-empty. If authentication fails,
		    // the program exits before any later settings are read.
		    if (value.length() > 0) {
		    	String sid1 = value;
		    	prDAO.setKeyName("SID2");
			    prDAO.load(conn);
			    String sid2 = prDAO.getKeyValue();
			    MainPasswordDialog passwordDialog = new MainPasswordDialog(mainWindow, mainWindow.messages, sid1, sid2);
	 		   	passwordDialog.buildUI();
	 		   	if (!passwordDialog.isAuthenticated()) {
	 		   		System.exit(0);
	 		   	}
		    }

		    // get scroll speed
		    prDAO.setKeyName("SCROLLING_SPEED");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() != 0)
		    	MainFrame.defaultSize = Integer.parseInt(value);
		    
		    // get e-mail client
		    MainFrame.lastLanguage = "";
		    prDAO.setKeyName("EMAIL_CLIENT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (!value.equals(""))
		      MainFrame.lastLanguage = value;

		    // get e-mail client path
		    MainFrame.region = "";
		    prDAO.setKeyName("EMAIL_EXE_PATH");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (!value.equals(""))
		      MainFrame.region = value;

		    // get FONT
		    prDAO.setKeyName("FONT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (!value.equals(""))
		    	MainFrame.defaultFontName = value;

		    // get DEFAULT_FONT_SIZE
		    prDAO.setKeyName("DEFAULT_FONT_SIZE");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (!value.equals(""))
		    	MainFrame.fontSize = Integer.parseInt(value);

		    // get START_FROM_SUN
		    prDAO.setKeyName("START_FROM_SUN");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    // Only "false", in any case, gives false. Any other value, including empty, sets
		    // registered to true.
		    if (value.equalsIgnoreCase("false"))
		    	MainFrame.registered = false;
		    else
		    	MainFrame.registered = true;

		    //get WINDOW_STATE
		    prDAO.setKeyName("WINDOW_STATE");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		      MainFrame.windowState = value;
		    // the option to maximize the main window at startup
		    prDAO.setKeyName("MAX_WINDOWS");
		    prDAO.load(conn);
		    if (prDAO.getKeyValue().equalsIgnoreCase("true"))
		      MainFrame.windowState = "MAX";

			// get last folder
			prDAO.setKeyName("LAST_OPEN_FOLDER");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
		    // Assigned even when empty, unlike most settings above.
		    MainFrame.lastOpenFolder = value;

		    // get pdf viewer
		    prDAO.setKeyName("PDF_VIEWER");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    MainFrame.currentFolder = value;

			// get pdf print permission
		    prDAO.setKeyName("PDF_ALLOW_PRINT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    // Empty or "true" gives true, so these three permissions default to on. "FALSE" or
		    // "no" gives false.
		    if (value.equals("") || value.equalsIgnoreCase("true")) {
		    	MainFrame.showMenus = true;
		    }
		    else
		    	MainFrame.showMenus = false;
		    
			// get pdf modify permission
		    prDAO.setKeyName("PDF_ALLOW_EDIT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.equals("") || value.equalsIgnoreCase("true")) {
		    	MainFrame.showToolbar = true;
		    }
		    else
		    	MainFrame.showToolbar = false;
		    
			// get pdf extract permission
		    prDAO.setKeyName("PDF_ALLOW_COPY");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.equals("") || value.equalsIgnoreCase("true")) {
		    	MainFrame.showSidebar = true;
		    }
		    else
		    	MainFrame.showSidebar = false;
		    
		    // get pdf subject
			prDAO.setKeyName("PDF_SUBJECT");
			prDAO.load(conn);
		    // These PDF keys are copied as read, empty or not.
		    MainFrame.lastFolderName = prDAO.getKeyValue();

		    // get pdf author
			prDAO.setKeyName("PDF_AUTHOR");
			prDAO.load(conn);
			MainFrame.lastFileName = prDAO.getKeyValue();

			// get pdf keywords
			prDAO.setKeyName("PDF_KEYWORDS");
			prDAO.load(conn);
			MainFrame.lastTemplate = prDAO.getKeyValue();

			// get pdf title
			prDAO.setKeyName("PDF_TITLE");
			prDAO.load(conn);
			MainFrame.trialSuffix = prDAO.getKeyValue();

			// get pdf password
			prDAO.setKeyName("PDF_PASSWORD");
			prDAO.load(conn);
			MainFrame.lastSelection = prDAO.getKeyValue();
			
			// load window look properties
			prDAO.setKeyName("LOOK_HEADER_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.textColor = PlatformUtil.parseColor(value);
		    		
			prDAO.setKeyName("LOOK_FOOTER_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.borderColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_HEADER_BG_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.backgroundColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_FOOTER_BG_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.gridColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_BORDER_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.selectionColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_TITLE_BAR_SHADOW_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
			MainFrame.headerColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_TITLE_BAR_TEXT_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.highlightColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_TEXT_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.shadowColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_TEXT_HOLIDAY_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.warningColor = PlatformUtil.parseColor(value);
			
			prDAO.setKeyName("LOOK_TEXT_LAST_MONTH_COLOR");
			prDAO.load(conn);
			value = prDAO.getKeyValue();
			if (value.length() != 0)
				MainFrame.toolbarColor = PlatformUtil.parseColor(value);
			
			// The trial prefix is appended before the localized name; both use +=, so any initial
			// baseTitle text stays in front.
			if (!MainLauncher.licensed)
				mainWindow.baseTitle += "***Trial Version*** ";

			mainWindow.baseTitle += mainWindow.messages.getString("ccFrame.smartCalendar");
		    mainWindow.defaultTitle = mainWindow.baseTitle;
		    mainWindow.setTitle(mainWindow.baseTitle);

		    // Menus and toolbar dispatch through the frame's shared commandListener.
		    mainWindow.menuBuilder = new MenuBarBuilder(mainWindow, mainWindow.commandListener);
		    mainWindow.menuBuilder.refreshWindowMenu();
		    mainWindow.setJMenuBar(mainWindow.menuBuilder.buildMenuBar());
		    mainWindow.setLayout(new BorderLayout());
		    mainWindow.desktopPane = new JDesktopPane();
		    mainWindow.desktopPane.setBackground(PlatformUtil.parseColor("#888888"));
		    // Routes files dropped on the desktop pane to a FileDropHandler bound to this task.
		    new DesktopBinder(mainWindow.desktopPane, new FileDropHandler(this));
		    mainWindow.getContentPane().add(mainWindow.desktopPane, BorderLayout.CENTER);
		    mainWindow.getContentPane().add(new CalendarToolBar(mainWindow).build(mainWindow.messages, mainWindow.commandListener), BorderLayout.NORTH);
		    if (!MainLauncher.licensed) {
		    	mainWindow.trialBanner = mainWindow.createTrialBanner();
		    	mainWindow.getContentPane().add(mainWindow.trialBanner, BorderLayout.SOUTH);
		    }
		    // The menu starts disabled at this point.
		    mainWindow.setMenuEnabled(false);

		 // open document
		    File id;
		    // Only a path naming an existing file is opened; otherwise nothing happens.
		    if (openFilePath != null) {
		    	id = new File(openFilePath);
		    	if (id.exists()) {
		    		// check if the file is already open
		    		if (mainWindow.frameIds.contains(id)) {
		    			// find where the file is located in the frameIds list
		    			int pos = -1;
		    			for (int z1 = 0; z1 < mainWindow.frameIds.size(); z1++) {
		    				if (id.equals((File) mainWindow.frameIds.get(z1)))
		    					pos = z1;
		    			}
		    			CalendarFrame frame = (CalendarFrame) mainWindow.openFrames.get(pos);
		    			frame.moveToFront();
		    			// Activating and then deiconifying restores the frame if it was minimized.
		    			mainWindow.desktopPane.getDesktopManager().activateFrame(frame);
		    			mainWindow.desktopPane.getDesktopManager().deiconifyFrame(frame);
		    			mainWindow.activeFrame = frame;
		    		}
		    		else {
		    			// Both lists are appended together so their indexes stay aligned.
		    			CalendarFrame cf = new CalendarFrame(mainWindow, mainWindow.messages,  id);
		    			cf.openCalendarView();
		    			cf.addInternalFrameListener(cf);
		    			cf.addComponentListener(cf);
		    			mainWindow.openFrames.add(cf);
		    			mainWindow.frameIds.add(id);
		    			mainWindow.desktopPane.add(cf);
		    			mainWindow.activeFrame = cf;
		    			mainWindow.refreshWindow();
		    		}
		    	}
		    }
			
		    // Width and height stay 0 when their keys are empty.
		    int width = 0, height = 0;
		    // reset window size
		    prDAO.setKeyName("WINDOW_WIDTH");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		      width = Integer.parseInt(value);

		    prDAO.setKeyName("WINDOW_HEIGHT");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.length() > 0)
		      height = Integer.parseInt(value);
			// resize if necessary
		    if (!MainFrame.windowState.equalsIgnoreCase("MAX")) {
		    	if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
		    		width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		    	if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
		    		height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		    }
		    // get last update reminder date
		    boolean disable = false;
		    prDAO.setKeyName("LAST_UPDATE_REMINDER_DATE");
		    prDAO.load(conn);
		    String lastUpdateReminderDate = prDAO.getKeyValue();
		    // disable reminder
		    prDAO.setKeyName("DISABLE_UPDATE_REMINDER");
		    prDAO.load(conn);
		    value = prDAO.getKeyValue();
		    if (value.equalsIgnoreCase("true"))
		    	disable = true;
		    
		    // The connection is committed and closed here, so everything read from the database
		    // must come before this point.
		    conn.commit();
		    conn.close();
		    
	    	// The startup dialog receives the window state and the clamped size.
	    	new StartupDialog(mainWindow.messages,  new JFrame(), mainWindow, MainFrame.windowState, width, height);
		    
	    	// show the update reminder when the build is older than a year
	    	if (MainLauncher.licensed) {
	    		// The build date comes from AppInfo.implementationTitle after conversion by
	    		// toIsoDate.
	    		LocalDate buildDate = LocalDate.parse(PlatformUtil.toIsoDate(AppInfo.implementationTitle));
					     		
	    		LocalDate today = LocalDate.now();  
	    		long days = ChronoUnit.DAYS.between(buildDate, today);
	    		// A reminder needs a build older than 365 days, the reminder not disabled, and
	    		// either no recorded date or more than 30 days since it. With a build 400 days
	    		// old, a last reminder 31 days ago shows it and one 30 days ago does not.
	    		if (days > 365) {
	    			// check if the reminder is disabled
	    			if (!disable) {
	    				// check if 30 days have passed since the last reminder date
	    				if (lastUpdateReminderDate.length() == 0 || ChronoUnit.DAYS.between(LocalDate.parse(PlatformUtil.toIsoDate(lastUpdateReminderDate)), LocalDate.now()) > 30) {
			    			UpdateReminderDialog urDialog = new UpdateReminderDialog(mainWindow, mainWindow.messages);
			    			urDialog.setVisible(true);
	    				}
		    		}
	    		}
	    	}
		// no database connection
		} else {
			// No connection: the dialog's button disposes the frame and exits through
			// ExitListener2.
			ExitListener2 exitListener = new ExitListener2(this);
			// English is forced because LANG cannot be read without the database.
			mainWindow.messages = new Messages("en"); // use default english labels because the database is locked
			String[] bodyLines = {
					mainWindow.messages.getString("ccFrame.dbLockMesg1"),
					mainWindow.messages.getString("ccFrame.dbLockMesg2") + MainLauncher.dataPath + mainWindow.messages.getString("ccFrame.dbLockMesg2a"),
					mainWindow.messages.getString("ccFrame.dbLockMesg3")};
			MessageDialog messageDialog = new MessageDialog(mainWindow, mainWindow.messages, mainWindow.messages.getString("ccFrame.systemError"), 
					mainWindow.messages.getString("ccFrame.dbLock"), bodyLines, exitListener,
					IconLoader.loadIcon("images/info32.png")); 
	   		messageDialog.setVisible(true);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		}
		
	}
	
}
