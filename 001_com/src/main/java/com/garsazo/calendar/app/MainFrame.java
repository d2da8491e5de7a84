/*
 * Top-level window that holds calendar frames in a desktop pane and coordinates menus, toolbar
 * buttons, licensing, update checks and shutdown. Many settings (colors, fonts, folders, window
 * state, language) are public static fields shared with the rest of the program, while openFrames
 * and frameIds track the open calendar frames in step. activateFrame and deactivateFrame switch
 * the title and entry buttons, and closeFrame removes a frame after its own confirmation, then
 * calls refreshWindow to rebuild the menu bar and enable controls by whether any frame is open.
 * Quitting runs through tryQuit, which saves window settings and confirms before
 * shutdownApplication stops the database and exits. The constructor does not set the menu and
 * button fields, so they must be assigned before refreshWindow, setMenuEnabled or activateFrame
 * run.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.IdEncoder;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.DayBox;

public final class MainFrame extends JFrame implements WindowFocusListener {
	
	public static int defaultSize = 20;
	public static String defaultFontName = "Default Font";
	public static String windowState = "ORIGINAL";
	public static int fontSize = 12;
	public static boolean registered = false;
	
	public static boolean showMenus = true;
	public static boolean showToolbar = true;
	public static boolean showSidebar = true;
	
	public static String trialSuffix = "";
	
	public static boolean debugMode = false;

	protected JDesktopPane desktopPane;	
	/**
	 * CloseListener3 calls tryQuit from windowClosing.
	 */
	protected WindowListener windowListener = new CloseListener3(this);
	protected WindowStateListener stateListener = new WindowStateTracker(this);

	/**
	 * Disposed each time this window gains focus; see windowGainedFocus.
	 */
	ColorPickerFrame focusTracker = new ColorPickerFrame();

	protected Messages messages;

	MenuBarBuilder menuBuilder;
	JPanel trialBanner;

	JPopupMenu fontSizeMenu;

	JMenu fileMenu;
	JMenuItem saveItem, printItem, saveAsItem;

	JMenu editMenu;
	JMenuItem undoItem, redoItem, cutItem;

	JMenu viewMenu;

	JPopupMenu newCalendarMenu;

	JButton boldButton, italicButton, underlineButton, alignLeftButton, alignCenterButton, alignRightButton, fontButton, colorButton, zoomInButton;
	JButton monthViewButton, weekViewButton, dayViewButton, printButton;
	JButton previousButton, nextButton, todayButton, undoButton, redoButton, closePageButton;
	JButton nextPageButton, previousPageButton, nextEntryButton, previousEntryButton, deleteEntryButton;

	/**
	 * Parallel lists: openFrames holds the calendar frames and frameIds holds their file values,
	 * and closeFrame removes from both so the two stay in step.
	 */
	protected ArrayList openFrames = new ArrayList();
	protected ArrayList frameIds = new ArrayList();
	/**
	 * activeFrame is the frame that setMenuEnabled, applyBackground, applyTextColor and clearCell
	 * read; currentFrame is what activateFrame sets and deactivateFrame clears.
	 */
	protected CalendarFrame activeFrame;

	CalendarFrame currentFrame;

	String baseTitle = "";
	protected String defaultTitle = "";
	int pageNumber = 1;

	/**
	 * Position for the next cascaded frame, advanced by increaseCascade and read through
	 * getCascadeX and getCascadeY.
	 */
	private int cascadeStep = 1;
	private int cascadeX = 10;
	private int cascadeY = 10;

	/**
	 * True between activateFrame and deactivateFrame; refreshWindow re-shows the entry buttons
	 * only while this holds and frames remain open.
	 */
	protected boolean frameOpen = false;
	public static String skinName = "CLASSIC";
	public static String fontFamily = "";
	public static String lastOpenFolder;
	public static String currentFolder;
	public static String lastFolderName = "";
	public static String lastFileName = "";
	public static String lastTemplate = "";
	public static String lastSelection = "";

	public static Color textColor = Color.BLACK;
	public static Color borderColor = Color.BLACK;
	public static Color backgroundColor = Color.WHITE;
	public static Color gridColor = Color.WHITE;
	public static Color headerColor = PlatformUtil.parseColor("#E9E9E9");
	public static Color highlightColor = Color.BLACK;
	public static Color selectionColor = Color.BLACK;
	public static Color shadowColor = Color.BLACK;
	public static Color warningColor = Color.RED;
	public static Color toolbarColor = PlatformUtil.parseColor("#E9E9E9");

	public static String languageCode = "en";
	public static String lastLanguage = "";
	public static String region = "";

	public static int windowOffsetX = 0;
	public static int windowOffsetY = 0;

	public static JProgressBar progressBar = new JProgressBar();

	public MenuActionListener commandListener;

	/**
	 * Guards tryQuit against re-entry, so a second quit request while one is in progress returns
	 * false at once.
	 */
	private boolean quitting = false;

	File folder;

	public DayBox entry;

	public MainFrame() {
		this("");
	}

	private MainFrame(String title) {
		super(title);

		// mkdirs also creates any missing parent folders of the resolved path.
		folder = new File(com.garsazo.calendar.data.LicenseManager.resolvePath("Folder"));
		folder.mkdirs();

		// The close button alone never disposes the window or exits; quitting is left to tryQuit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowFocusListener(this);

		// The popup items built by createNewMenu and createFontSizeMenu send their commands to
		// this listener, so it must exist before those run.
		commandListener = new MenuActionListener(this);
	}

	public final void activateFrame(CalendarFrame frame) {
		frameOpen = true;
		// Example: base title "Planner" and frame title "Work" give "Planner [Work]".
		setTitle(baseTitle + " [" + frame.getTitle() + "]");
		currentFrame = frame;

		// These entry buttons are shown while a frame is active; deactivateFrame hides them again.
		previousEntryButton.setVisible(true);
		nextEntryButton.setVisible(true);
		deleteEntryButton.setVisible(true);
	}

	final void deactivateFrame() {
		frameOpen = false;
		setTitle(defaultTitle);
		currentFrame = null;

		previousEntryButton.setVisible(false);
		nextEntryButton.setVisible(false);
		deleteEntryButton.setVisible(false);
	}

	protected final void refreshWindow() {
		// Sets the cancel label for file choosers created after this point from the current
		// messages.
		UIManager.getDefaults().put("FileChooser.cancelButtonText", messages.getString("button.cancel"));

		// The window menu is refreshed before a new menu bar is built from the builder and
		// installed.
		menuBuilder.refreshWindowMenu();
		setJMenuBar(menuBuilder.buildMenuBar());

		// With no open frames every control in setMenuEnabled is disabled and the title falls back
		// to defaultTitle.
		if (openFrames.size() > 0) {
			setMenuEnabled(true);
		} else {
			setMenuEnabled(false);
			setTitle(defaultTitle);
		}

		// This only re-shows the entry buttons; hiding them is left to deactivateFrame.
		if (openFrames.size() > 0 && frameOpen) {
			previousEntryButton.setVisible(true);
			nextEntryButton.setVisible(true);
			deleteEntryButton.setVisible(true);
		}

		// validate and repaint put the new menu bar and visibility changes on screen.
		validate();
		repaint();
	}

	/**
	 * Builds the banner panel: an icon plus a bold message whose mouse events go to
	 * StatusBarListener; checkLicense removes trialBanner after a successful registration.
	 */
	final JPanel createTrialBanner() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.setBackground(PlatformUtil.parseColor("FFE0E0"));

		Font textFont = new Font(fontFamily, Font.BOLD, PlatformUtil.scale(14));

		JLabel message = new JLabel(messages.getString("unregisteredBox.statusText"));
		message.setForeground(PlatformUtil.parseColor("A20606"));
		message.setFont(textFont);
		message.addMouseListener(new StatusBarListener(this));

		panel.add(new JLabel(IconLoader.loadIcon("images/buy-now-arrow.png")));
		panel.add(message);

		return panel;
	}

	// The start calls the two popup builders below under these names.
	final void initLabels() { createNewMenu(); }

	final void initKeys() { createFontSizeMenu(); }

	/**
	 * The three items differ only in label and action command; the command string is what
	 * commandListener receives.
	 */
	final void createNewMenu() {
		newCalendarMenu = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem(messages.getString("ccFrame.monthlyCalendar"), null);
		menuItem.setActionCommand("NEW_MONTHLY");
		menuItem.addActionListener(commandListener);
		newCalendarMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("ccFrame.weeklyCalendar"), null);
		menuItem.setActionCommand("NEW_WEEKLY");
		menuItem.addActionListener(commandListener);
		newCalendarMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("ccFrame.dailyCalendar"), null);
		menuItem.setActionCommand("NEW_DAILY");
		menuItem.addActionListener(commandListener);
		newCalendarMenu.add(menuItem);
	}

	/**
	 * Seven items ordered from the largest label to the smallest, each with a FONTSIZE- command
	 * whose suffix falls from 16 to 6; the normal item uses 12, the same as the fontSize default.
	 */
	final void createFontSizeMenu() {
		fontSizeMenu = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem(messages.getString("button.larger"), null);
		menuItem.setActionCommand("FONTSIZE-16");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("button.large"), null);
		menuItem.setActionCommand("FONTSIZE-14");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("button.normal"), null);
		menuItem.setActionCommand("FONTSIZE-12");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("button.small"), null);
		menuItem.setActionCommand("FONTSIZE-11");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("button.smaller"), null);
		menuItem.setActionCommand("FONTSIZE-10");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("button.mini"), null);
		menuItem.setActionCommand("FONTSIZE-8");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("button.tiny"), null);
		menuItem.setActionCommand("FONTSIZE-6");
		menuItem.addActionListener(commandListener);
		fontSizeMenu.add(menuItem);
	}

	/**
	 * Ends the process: shows the unregistered dialog if the license check fails, hides and
	 * disposes the window, sets the database script format, shuts the database down and exits.
	 */
	private void shutdownApplication() {
		if (!LicenseManager.checkLicense()) {
			UnregisteredDialog unregisteredDialog = new UnregisteredDialog(this, messages);
			unregisteredDialog.setVisible(true);
		}

		// The wait cursor is set before dispose, so the database work below runs with the window
		// already gone.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dispose();

		try {
			Connection c = AppUtils.openConnection();
			String statement = "COMPRESSED";

			// The CONSOLE build keeps its script files as TEXT; every other build uses COMPRESSED.
			if (AppInfo.implementationVersion.equalsIgnoreCase("CONSOLE")) {
				statement = "TEXT";
			}

			PreparedStatement ps = c.prepareStatement("SET FILES SCRIPT FORMAT " + statement);
			ps.executeUpdate();
			ps.close();
			c.close();

			// The shutdown statement runs on a fresh connection, opened after the first one is
			// closed.
			c = AppUtils.openConnection();
			ps = c.prepareStatement("Shutdown");
			ps.executeUpdate();
			ps.close();
			c.close();
		} catch (SQLException sqe) {
		}

		quitting = false;
		// SQL errors above are ignored, so the process exits whether or not the database
		// statements succeed.
		System.exit(0);
	}

	/**
	 * Returns true when the application shuts down and false when the user declines or a quit is
	 * already running; the window settings are saved first in either case.
	 */
	public final boolean tryQuit() {
		if (!quitting) {
			quitting = true;

			try {
				Connection c = AppUtils.openConnection();
				com.garsazo.calendar.data.LicenseManager setting = new com.garsazo.calendar.data.LicenseManager();

				// One setting object is reused: for each of the five entries the key and value are
				// set, then saved on the same connection.
				setting.setKeyName("LAST_OPEN_FOLDER");
				setting.setKeyValue(lastOpenFolder);
				setting.save(c);

				setting.setKeyName("WINDOW_STATE");
				setting.setKeyValue(windowState);
				setting.save(c);

				setting.setKeyName("WINDOW_WIDTH");
				// Size values are stored as text, e.g. a width of 1024 becomes "1024".
				setting.setKeyValue("" + getWidth());
				setting.save(c);

				setting.setKeyName("WINDOW_HEIGHT");
				setting.setKeyValue("" + getHeight());
				setting.save(c);

				setting.setKeyName("VERSION");
				setting.setKeyValue("" + AppInfo.implementationVersion);
				setting.save(c);

				c.close();
			} catch (DataException de) {
				de.printStackTrace();
			} catch (SQLException se) {
				se.printStackTrace();
			}

			// With no calendar frames open it shuts down without asking.
			if (openFrames.size() == 0) {
				shutdownApplication();
				quitting = false;
				return true;
			}

			ConfirmDialog confirmDialog = new ConfirmDialog(this, messages, messages.getString("ccFrame.quitCalendar"), messages.getString("ccFrame.confirmation"));

			// Only YES shuts down; any other answer resets the guard so a later quit can ask
			// again.
			if (confirmDialog.showDialog() == JOptionPane.YES_OPTION) {
				shutdownApplication();
				quitting = false;
				return true;
			} else {
				quitting = false;
				return false;
			}
		}
		return false;
	}

	/**
	 * Enables or disables the file, edit and view menus, their listed items and all listed toolbar
	 * buttons together.
	 */
	public final void setMenuEnabled(boolean value) {
		fileMenu.setEnabled(value);
		saveItem.setEnabled(value);
		printItem.setEnabled(value);
		saveAsItem.setEnabled(value);

		editMenu.setEnabled(value);
		undoItem.setEnabled(value);
		redoItem.setEnabled(value);
		cutItem.setEnabled(value);

		viewMenu.setEnabled(value);

		boldButton.setEnabled(value);
		italicButton.setEnabled(value);
		underlineButton.setEnabled(value);
		alignLeftButton.setEnabled(value);
		alignCenterButton.setEnabled(value);
		alignRightButton.setEnabled(value);
		fontButton.setEnabled(value);
		colorButton.setEnabled(value);
		zoomInButton.setEnabled(value);
		monthViewButton.setEnabled(value);
		weekViewButton.setEnabled(value);
		dayViewButton.setEnabled(value);
		printButton.setEnabled(value);
		previousButton.setEnabled(value);
		nextButton.setEnabled(value);
		todayButton.setEnabled(value);
		nextPageButton.setEnabled(value);
		previousPageButton.setEnabled(value);
		undoButton.setEnabled(value);
		redoButton.setEnabled(value);
		closePageButton.setEnabled(value);

		// For a calendar whose type is not SCL_TYPE_MONTH the month and week view buttons stay
		// disabled, even when value is true.
		if (activeFrame != null) {
			if (!activeFrame.calendar.getType().equalsIgnoreCase("SCL_TYPE_MONTH")) {
				monthViewButton.setEnabled(false);
				weekViewButton.setEnabled(false);
			}
		}
	}

	/**
	 * Moves the next position 20 right and 20 down; when the step count reaches 11, 21, 31 and so
	 * on, the column restarts at y 20 with x 20 further right. Example: from step 10 at (190,
	 * 190), the next call gives step 11 at (40, 20), then step 12 at (60, 40).
	 */
	protected final void increaseCascade() {
		cascadeStep++;
		int row = cascadeStep%10;
		int col = cascadeStep/10;
		cascadeX = cascadeX + 20;
		cascadeY = cascadeY + 20;

		if (row == 1) {
			cascadeX = 20*(col+1);
			cascadeY = 20;
		}
	}

	public final int getCascadeX() {
		return cascadeX;
	}

	public final int getCascadeY() {
		return cascadeY;
	}

	/**
	 * The frame's confirmClose decides the outcome: -1 and NO close without saving, YES saves
	 * first, and CANCEL or any other value leaves the frame open.
	 */
	final void closeFrame(CalendarFrame frame) {
		try {
			int action = frame.confirmClose();

			if (action == -1) {
				openFrames.remove(frame);
				// frameIds holds file values, so the frame's file, not the frame, is removed from
				// it.
				frameIds.remove(frame.file);

				// The desktop manager closes the frame only after both lists are updated, and
				// refreshWindow then recounts the open frames.
				desktopPane.getDesktopManager().closeFrame(frame);
				refreshWindow();
				return;
			}

			// Save before close
			if (action == JOptionPane.YES_OPTION){
				// Saving comes before removal; if save throws, the catch prints it and the frame
				// stays open and listed.
				frame.save();

				openFrames.remove(frame);
				frameIds.remove(frame.file);

				desktopPane.getDesktopManager().closeFrame(frame);
				refreshWindow();
				return;
			}

			// No save before close
			if (action == JOptionPane.NO_OPTION) {
				openFrames.remove(frame);
				frameIds.remove(frame.file);

				desktopPane.getDesktopManager().closeFrame(frame);
				refreshWindow();
				return;
			}

			// Closing cancelled
			if (action == JOptionPane.CANCEL_OPTION) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void windowGainedFocus(WindowEvent event) {
		focusTracker.dispose();
	}

	@Override
	public final void windowLostFocus(WindowEvent event){}

	/**
	 * Marks the active frame dirty, stores the color in the DayBox at cursorIndex on the current
	 * page, writes that box back and paints the matching cell.
	 */
	protected final void applyBackground(Color color) {
		activeFrame.setDirty(true);

		DayBox box = (DayBox) activeFrame.calendar.getPage(activeFrame.calendar.getPageIndex()).days.get(activeFrame.cursorIndex);
		box.setBgColor(color);
		activeFrame.calendar.getPage(activeFrame.calendar.getPageIndex()).days.set(activeFrame.cursorIndex, box);
		// The cell is found by two indexes, focusedDay then cursorIndex, while the page's day list
		// uses cursorIndex alone.
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setBackground(color);
	}

	/**
	 * Marks the frame dirty and colors text in the cell at cursorIndex, then writes the DayBox
	 * back to the page.
	 */
	protected final void applyTextColor(Color color) {
		activeFrame.setDirty(true);

		DayBox box = (DayBox) activeFrame.calendar.getPage(activeFrame.calendar.getPageIndex()).days.get(activeFrame.cursorIndex);

		// With text selected, the range passed is selection start to selection end minus one, so
		// selecting characters 2 to 5 passes 2 and 4; with no selection it is 0 to the box text's
		// length.
		if (activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].getSelectionStart() != activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].getSelectionEnd()) {
			activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setColorRange(activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].getSelectionStart(), activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].getSelectionEnd()-1, color);
			// The caret returns to the start of the cell after either coloring.
			activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setCaretPosition(0);
		} else {
			activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setColorRange(0, box.getText().length(), color);
			activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setCaretPosition(0);
		}

		activeFrame.calendar.getPage(activeFrame.calendar.getPageIndex()).days.set(activeFrame.cursorIndex, box);
	}

	/**
	 * Resets the cell at cursorIndex to defaults in both its DayBox and its text component, then
	 * reapplies the white background.
	 */
	protected final void clearCell() {
		DayBox box = (DayBox) activeFrame.calendar.getPage(activeFrame.calendar.getPageIndex()).days.get(activeFrame.cursorIndex);
		// The color range is reset with the old text length while the box still holds its text;
		// after setText below that length would be zero.
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setCaretPosition(0);
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setColorRange(0, box.getText().length(), Color.black);
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setText("");
		box.setText("");
		box.setIcon("");
		box.setColorRanges("");
		box.setBgColor(Color.white);
		box.setTextColor(Color.black);
		// The stored defaults here, size 12, left, black on white, no bold, italic or underline,
		// match the attributes applied to the document below.
		box.setFontSize(12);
		box.setAlign("left");
		box.setBold(false);
		box.setItalic(false);
		box.setUnderline(false);
		activeFrame.calendar.getPage(activeFrame.calendar.getPageIndex()).days.set(activeFrame.cursorIndex, box);

		StyledDocument document = activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].getStyledDocument();
		SimpleAttributeSet attributes = new SimpleAttributeSet();

		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_LEFT);
		StyleConstants.setBold(attributes, false);
		StyleConstants.setItalic(attributes, false);
		StyleConstants.setUnderline(attributes, false);
		StyleConstants.setFontSize(attributes, 12);
		StyleConstants.setForeground(attributes, Color.black);
		StyleConstants.setBackground(attributes, Color.white);

		// The true flag replaces the paragraph attributes across the whole document instead of
		// merging them, so no earlier style survives.
		document.setParagraphAttributes(0, document.getLength(), attributes, true);
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setStyledDocument(document);

		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setColorRange(0, 0, Color.black);
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setForeground(Color.black);
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setBackground(Color.white);
		activeFrame.cells[activeFrame.focusedDay][activeFrame.cursorIndex].setEditable(true);

		// applyBackground also marks the frame dirty and writes the box back, which this method
		// does not do on its own.
		applyBackground(box.getBgColor());
	}

	/**
	 * Runs license registration and reports the result; on failure one dialog chosen by the status
	 * is shown, and on success the menu bar is rebuilt, the trial marker and banner are removed
	 * and a completion message appears.
	 */
	public final void checkLicense() {
		LicenseManager licenseManager = new LicenseManager(this, messages);

		if (!licenseManager.registerLicense()) {
			if (licenseManager.getStatus().equalsIgnoreCase(LicenseManager.connectionErrorStatus)) {
				String[] message = new String[2];
				message[0] = messages.getString("ccFrame.connectionFailMesg1");
				message[1] = messages.getString("ccFrame.connectionFailMesg2");

				MessageDialog connectionDialog = new MessageDialog(this, messages, messages.getString("ccFrame.connectionFail"), messages.getString("ccFrame.connectionFail"), message, null, IconLoader.loadIcon("images/info32.png"));
				connectionDialog.setVisible(true);
			} else if (licenseManager.getStatus().equalsIgnoreCase(LicenseManager.doubleRegistrationStatus)) {
				// Only the double-registration dialog gets a button action, a QuitListener on this
				// window.
				QuitListener buttonListener = new QuitListener(this);

				String[] message = new String[2];

				message[0] = messages.getString("ccFrame.doubleRegistrationFailMesg1");
				message[1] = messages.getString("ccFrame.doubleRegistrationFailMesg2");

				MessageDialog doubleRegistrationDialog = new MessageDialog(this, messages, messages.getString("ccFrame.doubleRegistrationFail"), messages.getString("ccFrame.doubleRegistrationFail"), message, buttonListener, IconLoader.loadIcon("images/info32.png"));
				doubleRegistrationDialog.setVisible(true);
			} else if (licenseManager.getStatus().equalsIgnoreCase(LicenseManager.fakeRegistrationStatus)) {
				String[] message = new String[1];
				message[0] = messages.getString("ccFrame.invalidLicenseMesg1");

				MessageDialog fakeLicenseDialog = new MessageDialog(this, messages, messages.getString("ccFrame.invalidLicense"), messages.getString("ccFrame.invalidLicense"), message, null, IconLoader.loadIcon("images/info32.png"));
				fakeLicenseDialog.setVisible(true);
			} else if (licenseManager.getStatus().startsWith(LicenseManager.expireRegistrationStatus)) {
				try {
					String lang = messages.getLanguage();
					String purchaseLanguage = "eng";

					// Language codes choose the purchase path part: zh gives chi, gb gives s_chi,
					// any other code keeps eng.
					if (!lang.equalsIgnoreCase("en")) {
						if (lang.equalsIgnoreCase("zh"))
							purchaseLanguage = "chi";
						else if (lang.equalsIgnoreCase("gb"))
							purchaseLanguage = "s_chi";
					}

					String purchaseUrl = "https://www.calendar-vendor.example/" + purchaseLanguage + "/order-upgrade.php?id=" + new IdEncoder().encode(licenseManager.getExpiredLicenseId());

					PathActionListener listener = new PathActionListener(this, purchaseUrl);

					String[] message = new String[2];
					message[0] = messages.getString("ccFrame.expireLicenseMesg1");
					message[1] = messages.getString("ccFrame.expireLicenseMesg2") + PlatformUtil.formatDate(AppInfo.implementationTitle) + "\n" + messages.getString("ccFrame.expireLicenseMesg3") + PlatformUtil.formatDate(PlatformUtil.replaceText(licenseManager.getStatus(), LicenseManager.expireRegistrationStatus, "")) + messages.getString("ccFrame.expireLicenseMesg4");

					MessageDialog expireLicenseDialog = new MessageDialog(this, messages, messages.getString("ccFrame.expireLicense"), messages.getString("ccFrame.expireLicense"), message, null, IconLoader.loadIcon("images/info32.png"), messages.getString("ccFrame.purchaseUpgrade"), IconLoader.loadIcon("images/purchase_upgrade.png"), listener);
					expireLicenseDialog.setVisible(true);
				} catch (Exception e) {
				}
			} else if (licenseManager.getStatus().equalsIgnoreCase(LicenseManager.cancelStatus)) {
				return;
			}
		} else {
			// On success the launcher's licensed flag is set before the menu bar is rebuilt.
			MainLauncher.licensed = true;
			setJMenuBar(menuBuilder.buildMenuBar());
			// Removes the trial marker text from the current title, leaving other titles
			// unchanged.
			setTitle(PlatformUtil.replaceText(getTitle(), "***Trial Version*** ", ""));

			getContentPane().remove(trialBanner);
			validate();
			repaint();

			String[] message = new String[1];
			message[0] = messages.getString("ccFrame.registrationCompleteMesg1");

			MessageDialog registrationCompleteDialog = new MessageDialog(this, messages, messages.getString("ccFrame.registrationComplete"), messages.getString("ccFrame.registrationComplete"), message, null, IconLoader.loadIcon("images/info32.png"));
			registrationCompleteDialog.setVisible(true);
		}
	}

	/**
	 * Runs only when the LICENSE_ID property is present and not empty, sending a CHECK request and
	 * acting on the reply: REINSTALL, CHARGEBACK and a reply starting with EXPIRE_REGISTRATION
	 * each get their own handling, and any other reply is read as a version number and compared
	 * with the running one.
	 */
	public final void checkForUpdates() {
		if (AppUtils.getLicenseProperty("LICENSE_ID") != null && AppUtils.getLicenseProperty("LICENSE_ID").length() != 0) {
			try {
				String upgradeJar = "upgrade.jar";
				String product = "SCL" ;

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				HashMap params = new HashMap();
				params.put("cmd", "CHECK");
				params.put("product", product);

				try {
					// The ID is sent encoded with V2 set; if encoding fails the raw ID is sent and
					// V2 is left out.
					params.put("LICENSE_ID", new IdEncoder().encode(AppUtils.getLicenseProperty("LICENSE_ID")));
					params.put("V2", "true");
				} catch (Exception e) {
					e.printStackTrace();
					params.put("LICENSE_ID", AppUtils.getLicenseProperty("LICENSE_ID"));
				}

				params.put("ver", AppInfo.implementationVersion);
				params.put("reinstall", "support");

				String newVersion = AppUtils.fetchUrl("www.calendar-vendor.example/upgrade/get.php", params, true);

				// A P2- prefix selects the other upgrade jar and is stripped; e.g. "P2-2.1.0"
				// leaves "2.1.0".
				if (newVersion.toUpperCase().startsWith("P2-")) {
					upgradeJar = "upgrade-2.0.1.jar";
					newVersion = newVersion.substring(3);
				}

				if (newVersion.equalsIgnoreCase("REINSTALL")) {
					ReinstallDialog reinstallDialog = new ReinstallDialog(this, messages);
					reinstallDialog.setVisible(true);

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				} else if (newVersion.equalsIgnoreCase("CHARGEBACK")) {
					try {
						File deleteFile = new File(com.garsazo.calendar.data.LicenseManager.resolvePath("license.properties"));

						// Deleting and then creating leaves an empty license.properties in place
						// of the old one.
						if (deleteFile.exists())
							deleteFile.delete();

						deleteFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				} else if (newVersion.startsWith("EXPIRE_REGISTRATION")) {
					try {
						HashMap displayParams = new HashMap();
						displayParams.put("cmd", "UPDATE_DATE");
						displayParams.put("product", product);

						// A second request with command UPDATE_DATE supplies the date text shown
						// in the message.
						String expireDate = AppUtils.fetchUrl("www.calendar-vendor.example/upgrade/get.php", displayParams, true);

						String lang = messages.getLanguage();
						String purchaseLanguage = "eng";

						String historyUrl = "https://www.calendar-vendor.example/eng/robomailhistory.php";

						if (!lang.equalsIgnoreCase("en")) {
							if (lang.equalsIgnoreCase("zh")) {
								purchaseLanguage = "chi";
								historyUrl = "https://www.calendar-vendor.example/chi/calendar-history.php";
							} else if (lang.equalsIgnoreCase("gb")) {
								purchaseLanguage = "s_chi";
								historyUrl = "https://www.calendar-vendor.example/s_chi/calendar-history.php";
							}
						}

						String purchaseUrl = "https://www.calendar-vendor.example/" + purchaseLanguage + "/order-upgrade.php?id=" + new IdEncoder().encode(AppUtils.getLicenseProperty("LICENSE_ID"));
						String historyLink = historyUrl;

						UrlOpenListener listener = new UrlOpenListener(this, purchaseUrl);
						HelpUrlListener listener2 = new HelpUrlListener(this, historyLink);

						String buildVersion = "";

						// Takes the reply from its first lowercase v onward; a v at index 0 or no
						// v leaves buildVersion empty.
						if (newVersion.indexOf("v") > 0)
							buildVersion = newVersion.substring(newVersion.indexOf("v"));

						String[] message = new String[2];
						message[0] = messages.getString("ccFrame.expireLicenseMesgUpdate1", new String[] {buildVersion, AppInfo.implementationVersion});
						// The reply minus the EXPIRE_REGISTRATION prefix is passed to formatDate
						// for this message.
						message[1] = messages.getString("ccFrame.expireLicenseMesgUpdate2") + expireDate + "\n" + messages.getString("ccFrame.expireLicenseMesgUpdate3") + PlatformUtil.formatDate(PlatformUtil.replaceText(newVersion, LicenseManager.expireRegistrationStatus, "")) + messages.getString("ccFrame.expireLicenseMesgUpdate4");

						MessageDialog expireLicenseDialog = new MessageDialog(this, messages, messages.getString("ccFrame.expireLicenseUpdate"), messages.getString("ccFrame.expireLicenseUpdate"), message, null, IconLoader.loadIcon("images/info32.png"), messages.getString("ccFrame.purchaseUpgrade"), IconLoader.loadIcon("images/purchase_upgrade.png"), listener, messages.getString("ccFrame.viewLatestChanges"), IconLoader.loadIcon("images/search16.png"), listener2, 30);
						expireLicenseDialog.setVisible(true);
					} catch (Exception e) {
						e.printStackTrace();
					}

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				} else {
					int current = 0;
					int available = 0;
					String currentVersion = AppInfo.implementationVersion;
					String availableVersion = newVersion;

					// Dots are removed and the digits read as one integer: a running version
					// "2.0.1-x" is cut at the first hyphen to "2.0.1" and becomes 201, and a reply
					// "2.1.0" becomes 210, so an update is offered. The CONSOLE build keeps
					// current at 0, so any numeric reply counts as newer.
					if (!AppInfo.implementationVersion.equalsIgnoreCase("CONSOLE")) {
						// A running version without a hyphen makes substring throw, which ends in
						// the outer catch.
						currentVersion = AppInfo.implementationVersion.substring(0, AppInfo.implementationVersion.indexOf("-"));
						current = Integer.parseInt(PlatformUtil.replaceAllText(currentVersion, ".", ""));
					}

					availableVersion = PlatformUtil.replaceAllText(availableVersion, ".", "");
					available = Integer.parseInt(availableVersion);

					if (available > current) {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

						UpdateDialog2 updateDialog = new UpdateDialog2(this, messages, currentVersion, newVersion);
						updateDialog.showDialog();

						if (updateDialog.isConfirmed()) {
							// The upgrader is expected to write the preference checked below under
							// the same key string passed to it.
							Preferences prefs = Preferences.userRoot();

							if (!PlatformUtil.isMac()) {
								// The upgrader runs as a separate process: off Mac the bundled
								// javaw runs the jar from relative paths, on Mac java runs it from
								// the Java folder and also gets the bundle root.
								new ProcessBuilder("..\\runtime\\bin\\javaw.exe", "-jar", ".\\" + upgradeJar, product, "SmartCalendar.exe", "U7867410931369609732", AppInfo.implementationTitle.substring(0, 4)).start();
							} else {
								new ProcessBuilder("java", "-jar", com.garsazo.calendar.data.LicenseManager.getJavaDir() + File.separator + upgradeJar, product, "SmartCalendar.cfg", "U7867410931369609732", AppInfo.implementationTitle.substring(0, 4), com.garsazo.calendar.data.LicenseManager.getBundleRoot()).start();
							}

							// After 2.5 seconds the preference is read; "init" is taken as the
							// go-ahead, reset to "false", and after 2 more seconds the window
							// closes, the database shuts down and the process exits.
							Thread.sleep(2500);

							if (prefs.get("U7867410931369609732", "").equalsIgnoreCase("init")) {
								prefs.put("U7867410931369609732", "false");
								Thread.sleep(2000);

								setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								dispose();

								try {
									Connection c = AppUtils.openConnection();
									PreparedStatement ps = c.prepareStatement("Shutdown");
									ps.executeUpdate();
									ps.close();
									c.close();
								} catch (SQLException sqe) {
								}

								System.exit(0);
								return;
							} else {
								// Any other preference value shows an update-failure message and
								// the application keeps running.
								String[] message = new String[1];
								message[0] = messages.getString("ccFrame.updateCannotInit");

								MessageDialog testDialog = new MessageDialog(this, messages, messages.getString("updateFrame.update"), messages.getString("ccFrame.updateFail"), message, null, IconLoader.loadIcon("images/info32.png"));
								testDialog.setVisible(true);

								setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								return;
							}
						}

						// Declining the update dialog returns without any further message.
						return;
					}

					// Reached when the reply is not higher than the running version, so the
					// is-latest message is shown.
					String[] message = new String[1];
					message[0] = messages.getString("updateFrame.isLatest");

					MessageDialog latestDialog = new MessageDialog(this, messages, messages.getString("updateFrame.update"), messages.getString("updateFrame.update"), message, null, IconLoader.loadIcon("images/info32.png"));
					latestDialog.setVisible(true);

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			} catch (Exception e) {
				e.printStackTrace();

				String[] message = new String[1];
				message[0] = messages.getString("updateFrame.isLatest");

				MessageDialog errorDialog = new MessageDialog(this, messages, messages.getString("updateFrame.update"), messages.getString("updateFrame.update"), message, null, IconLoader.loadIcon("images/info32.png"));
				errorDialog.setVisible(true);

				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			// Reached after the is-latest or error dialog; the cursor is reset to default again
			// before returning.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
	}
}
