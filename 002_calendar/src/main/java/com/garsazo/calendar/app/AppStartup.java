package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.prefs.Preferences;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppController;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.FileDropHandler;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.LicenseValidator;
import com.garsazo.calendar.support.Messages;

//=================================================================================================================
//
//
final class AppStartup implements Runnable
{
	MainFrame mainFrame;
	private final String filePath;

	//-------------------------------------------------------------------------------------------------------------
	//
	//
	AppStartup(MainFrame mainFrame, String filePath)
	{
		this.mainFrame = mainFrame;
		this.filePath = filePath;
	}

	//-------------------------------------------------------------------------------------------------------------
	// Open the database, read the stored settings and build the main frame.
	//
	//
	public final void run()
	{
		try
		{
			// Obtain the database connection managed by AppUtil.
			Connection connection = AppUtil.openCalendarDatabase();

			// Stop the startup sequence if the database cannot be opened.
			if (connection == null)
			{
				// Action that closes the application.
				ExitListener2 actionHandler = new ExitListener2(this);
				mainFrame.messages = new Messages("en");

				String[] lines =
				{
					mainFrame.messages.getString("ccFrame.dbLockMesg1"),
					mainFrame.messages.getString("ccFrame.dbLockMesg2") + MainLauncher.dataPath
							+ mainFrame.messages.getString("ccFrame.dbLockMesg2a"),
					mainFrame.messages.getString("ccFrame.dbLockMesg3") };

				// Create the error dialog.
				MessageDialog messageDialog = new MessageDialog(mainFrame, mainFrame.messages,
						mainFrame.messages.getString("ccFrame.systemError"),
						mainFrame.messages.getString("ccFrame.dbLock"), lines, actionHandler,
						IconLoader.loadIcon("images/info32.png"));

				messageDialog.setVisible(true);
				return;
			}
			else
			{
				// Make sure the user preferences hold an initial value
				try
				{
					Preferences prefs = Preferences.userRoot();
					String oldValue = prefs.get("7867410931369609732", "");
					if (oldValue.length() == 0)
						prefs.put("7867410931369609732", AppUtil.encryptByPlatform("0"));
				}
				catch (Exception e)
				{
				}
			}

			// Apply the bundled application icons to the main frame.
			mainFrame.setIconImages(AppUtils.loadAppIcons());

			// Read the stored application settings.
			LicenseRecord record = new LicenseRecord();

			// default to English unless a language is stored
			MainFrame.languageCode = "en";
			record.setName("LANG");
			record.load(connection);

			if (record.getValue().length() > 0)
			{
				MainFrame.languageCode = record.getValue();
			}

			record.setName("ZOOM_FONT");
			record.load(connection);
			if (record.getValue().length() > 0)
				MainFrame.dayOffset = Integer.parseInt(record.getValue());

			record.setName("ZOOM_ICON");
			record.load(connection);
			if (record.getValue().length() > 0)
				MainFrame.weekOffset = Integer.parseInt(record.getValue());

			// Load localized text after the language code is known.
			mainFrame.messages = new Messages();

			// Install the application handlers with the localized labels.
			AppUtils.installMacHandlers(mainFrame, mainFrame.messages);

			// localize the cancel button text of JFileChooser
			UIDefaults defaults = UIManager.getDefaults();
			defaults.put("FileChooser.cancelButtonText", mainFrame.messages.getString("button.cancel"));

			// Create the shared toolbar images and the single application listener
			// before any frame or menu attempts to use them.
			mainFrame.createToolbarIcons();
			mainFrame.createListener();

			if (!MainLauncher.needsRecovery)
			{
				// delete old file and create new
				try
				{
					File f = new File(LicenseRecord.getPath("license.properties"));
					f.delete();
					f.createNewFile();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				LicenseValidator d2 = new LicenseValidator();
				String answer = AppUtil.getLicenseProperty("OWNER");
				boolean b = d2.isValid(answer);

				if (b)
					MainLauncher.needsRecovery = false;
			}

			// check for password
			String p1 = "";
			String p2 = "";

			record.setName("SID1");
			record.load(connection);
			if (record.getValue().length() > 0)
			{
				p1 = record.getValue();
				record.setName("SID2");
				record.load(connection);
				p2 = record.getValue();
				MainPasswordDialog pd = new MainPasswordDialog(mainFrame, mainFrame.messages, p1, p2);
				pd.showDialog();

				if (!pd.isAccepted())
					System.exit(0);
			}

			// get the scrolling speed
			record.setName("SCROLLING_SPEED");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.cellWidth = Integer.parseInt(record.getValue());

			// special values section
			// get the email client
			MainFrame.languageName = "";
			record.setName("EMAIL_CLIENT");
			record.load(connection);

			if (!record.getValue().equals(""))
				MainFrame.languageName = record.getValue();

			// get the font name
			record.setName("FONT");
			record.load(connection);

			if (!record.getValue().equals(""))
				MainFrame.defaultFontName = record.getValue();

			// get the font size
			record.setName("DEFAULT_FONT_SIZE");
			record.load(connection);

			if (!record.getValue().equals(""))
				MainFrame.fontSize = Integer.parseInt(record.getValue());

			// get the font path
			record.setName("FONT_PATH");
			record.load(connection);

			MainFrame.currentFile = record.getValue();

			// should calendar start from sunday.
			record.setName("START_FROM_SUN");
			record.load(connection);

			if (record.getValue().equalsIgnoreCase("false"))
				MainFrame.modified = false;
			else
				// Default is always true
				MainFrame.modified = true;

			// get the last open folder
			record.setName("LAST_OPEN_FOLDER");
			record.load(connection);
			MainFrame.lastOpenFolder = record.getValue();

			// get the PDF viewer name.
			record.setName("PDF_VIEWER");
			record.load(connection);
			MainFrame.installPath = record.getValue();

			// allow printing
			record.setName("PDF_ALLOW_PRINT");
			record.load(connection);

			if (record.getValue().equals("") || record.getValue().equalsIgnoreCase("true"))
				MainFrame.autoSave = true;
			else
				MainFrame.autoSave = false;

			// allow edits
			record.setName("PDF_ALLOW_EDIT");
			record.load(connection);

			if (record.getValue().equals("") || record.getValue().equalsIgnoreCase("true"))
				MainFrame.showGrid = true;
			else
				MainFrame.showGrid = false;

			// allow to copy
			record.setName("PDF_ALLOW_COPY");
			record.load(connection);

			if (record.getValue().equals("") || record.getValue().equalsIgnoreCase("true"))
				MainFrame.showToolbar = true;
			else
				MainFrame.showToolbar = false;

			record.setName("PDF_SUBJECT");
			record.load(connection);
			MainFrame.titleTextPrefix = record.getValue();

			record.setName("PDF_AUTHOR");
			record.load(connection);
			MainFrame.titleTextSuffix = record.getValue();

			record.setName("PDF_KEYWORDS");
			record.load(connection);
			MainFrame.headerText = record.getValue();

			record.setName("PDF_TITLE");
			record.load(connection);
			MainFrame.footerText = record.getValue();

			record.setName("PDF_PASSWORD");
			record.load(connection);
			MainFrame.noteText = record.getValue();

			record.setName("LOOK_HEADER_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.textColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_FOOTER_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.selectionColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_HEADER_BG_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.cellBackground = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_FOOTER_BG_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.cellHighlight = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_BORDER_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.gridColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_TITLE_BAR_SHADOW_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.toolbarColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_TITLE_BAR_TEXT_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.borderColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_TEXT_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.linkColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_TEXT_HOLIDAY_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.alertColor = AppUtils.parseHexColor(record.getValue());

			record.setName("LOOK_TEXT_LAST_MONTH_COLOR");
			record.load(connection);
			if (record.getValue().length() != 0)
				MainFrame.panelColor = AppUtils.parseHexColor(record.getValue());

			if (!MainLauncher.needsRecovery)
				mainFrame.title = mainFrame.title + "***Trial Version*** ";

			mainFrame.title = (mainFrame.title + mainFrame.messages.getString("ccFrame.smartCalendar"));

			mainFrame.baseTitle = mainFrame.title;
			mainFrame.setTitle(mainFrame.title);

			mainFrame.menuBuilder = new MenuBuilder(mainFrame, mainFrame.listener);
			mainFrame.menuBuilder.build();

			mainFrame.setJMenuBar(mainFrame.menuBuilder.createMenuBar());

			mainFrame.setLayout(new BorderLayout());

			mainFrame.desktop = new JDesktopPane();
			mainFrame.desktop.setBackground(AppUtils.parseHexColor("#888888"));
			new FileDropHandler(mainFrame.desktop, new FileDropListener(this));
			mainFrame.getContentPane().add(mainFrame.desktop, BorderLayout.CENTER);

			// Create the toolbar

			ToolbarBuilder builder = new ToolbarBuilder(mainFrame);
			mainFrame.getContentPane().add(builder.build(mainFrame.messages, mainFrame.listener), BorderLayout.NORTH);

			if (!MainLauncher.needsRecovery)
			{
				mainFrame.southPanel = mainFrame.createSouthPanel();

				mainFrame.getContentPane().add(mainFrame.southPanel, BorderLayout.SOUTH);
			}

			mainFrame.setCalendarActionsEnabled(false);

			// open the given file, if any
			if (filePath != null)
			{
				// open the file or make sure it's active
				File newFile = new File(filePath);

				// check to make sure file exist
				if (newFile.exists())
				{
					// check if the file is already open and make it active
					// if so.
					if (mainFrame.openFiles.contains(newFile))
					{
						int entryNumber = -1;

						// find the exact control entry
						for (int i = 0; i < mainFrame.openFiles.size(); i++)
						{
							File file = (File) mainFrame.openFiles.get(i);

							if (newFile.equals(file))
								entryNumber = i;
						}

						CalendarFrame frame = (CalendarFrame) mainFrame.openFrames.get(entryNumber);
						frame.moveToFront();
						mainFrame.desktop.getDesktopManager().activateFrame(frame);
						mainFrame.desktop.getDesktopManager().deiconifyFrame(frame);
						mainFrame.activeFrame = frame;
					}
					else
					// file is not open, so open it and make it active
					{
						CalendarFrame frame = new CalendarFrame(mainFrame, mainFrame.messages,
								newFile);
						frame.initialize();
						frame.addInternalFrameListener(frame);
						frame.addComponentListener(frame);

						mainFrame.openFrames.add(frame);
						mainFrame.openFiles.add(newFile);
						mainFrame.desktop.add(frame);
						mainFrame.activeFrame = frame;

						// add the frame entry to the Window menu option
						mainFrame.refreshWindowMenu();
					}
				}
			}

			int x = 0;
			int y = 0;

			// get the saved window size
			record.setName("WINDOW_WIDTH");
			record.load(connection);

			if (record.getValue().length() > 0)
				x = Integer.parseInt(record.getValue());

			record.setName("WINDOW_HEIGHT");
			record.load(connection);

			if (record.getValue().length() > 0)
				y = Integer.parseInt(record.getValue());

			// if either dimension is missing,
			// use the default size.
			if (x == 0 || y == 0)
			{
				x = 0;
				y = 0;
			}
			connection.commit();
			connection.close();
			new AppController(mainFrame.messages, new JFrame(), mainFrame, x, y);
		}
		catch (SQLException sql)
		{
			sql.printStackTrace();
		}
		catch (DatabaseException dbe)
		{
			dbe.printStackTrace();
		}

	}

}
