package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.config.CalendarEvent;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.Messages;

/**
* Main application window for com.garsazo.calendar application.
* 
*/
public final class MainFrame extends JFrame implements WindowFocusListener
{
	/**
	* Desktop pane for viewing calendar windows.
	*/
	protected JDesktopPane desktop;

	/**
	* Application data folder.
	*/
	File dataFolder;

	/**
	* Calendar wrapper for open calendar.
	*/
	public CalendarEvent calendarEvent;

	/**
	* Default value for font size.
	*/
	public static int defaultFontSize = 20;

	/**
	* Default value for font name.
	*/
	public static String defaultFontName = "Default Font";

	/**
	* Value for frame font size.
	*/
	public static int fontSize = 12;

	/**
	* Value for frame font name.
	*/
	public static String fontName;

	/**
	* Value for maximized frame flag.
	*/
	public static boolean maximized = false;

	/**
	* Last open folder used in any open or save dialog.
	*/
	public static String lastOpenFolder;

	/**
	* Current folder being displayed.
	*/
	public static String currentFolder;

	/**
	* Refers to toolbar status.
	*/
	public static boolean toolbarVisible = true;

	/**
	* Refers to status bar status.
	*/
	public static boolean statusBarVisible = true;	
	
	/**
	* Refers to menu bar status.
	*/
	public static boolean menuVisible = true;	
	
	/**
	* Left print header text.
	*/
	public static String printHeaderLeft = "";

	/**
	* Center print header text.
	*/
	public static String printHeaderCenter = "";

	/**
	* Right print header text.
	*/
	public static String printHeaderRight = "";

	/**
	* Left print footer text.
	*/
	public static String printFooterLeft = "";

	/**
	* Right print footer text.
	*/
	public static String printFooterRight = "";

	/**
	* Default text color.
	*/
	public static Color defaultTextColor = Color.BLACK;

	/**
	* Selected text color.
	*/
	public static Color selectionTextColor = Color.BLACK;

	/**
	* Default background color.
	*/
	public static Color defaultBackgroundColor = Color.WHITE;

	/**
	* Selected background color.
	*/
	public static Color selectionBackgroundColor = Color.WHITE;

	/**
	* Toolbar color.
	*/
	public static Color toolbarColor = AppUtils.parseHexColor("#E9E9E9");

	/**
	* User defined caret color.
	*/
	public static Color caretColor = Color.BLACK;

	/**
	* Border color.
	*/
	public static Color borderColor = Color.BLACK;

	/**
	* Grid color.
	*/
	public static Color gridColor = Color.BLACK;

	/**
	* Error notification color.
	*/
	public static Color errorColor = Color.RED;

	/**
	* Panel color.
	*/
	public static Color panelColor = AppUtils.parseHexColor("#E9E9E9");

	/**
	* Language.
	*/
	public static String language = "en";

	/**
	* Theme.
	*/
	public static String theme = "";

	/**
	* Main window x position.
	*/
	public static int windowX = 0;

	/**
	* Main window y position.
	*/
	public static int windowY = 0;
	
	/**
	* Shared progress bar.
	*/
	public static JProgressBar progressBar = new JProgressBar();

	/**
	* Parent frame for all color picker frames.
	*/
	ColorPickerFrame colorPicker = new ColorPickerFrame();

	/**
	* Localized message strings.
	*/
	protected Messages messages;

	/**
	* Instance of the view handling frame menu interaction.
	*/
	CalendarView calendarView;

	/**
	* Status bar panel.
	*/
	JPanel statusPanel;

	/**
	* Text size menu.
	*/
	JPopupMenu fontSizeMenu;

	/**
	* File menu.
	*/
	JMenu fileMenu;

	/**
	* FileMenuItem1
	*/
	JMenuItem fileMenuItem1;

	/**
	* FileMenuItem2
	*/
	JMenuItem fileMenuItem2;

	/**
	* FileMenuItem3
	*/
	JMenuItem fileMenuItem3;

	/**
	* Edit menu.
	*/
	JMenu editMenu;

	/**
	* EditMenuItem1
	*/
	JMenuItem editMenuItem1;

	/**
	* EditMenuItem2
	*/
	JMenuItem editMenuItem2;

	/**
	* EditMenuItem3
	*/
	JMenuItem editMenuItem3;

	/**
	* View menu.
	*/
	JMenu viewMenu;

	/**
	* New calendar popup menu.
	*/
	JPopupMenu newMenu;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton1;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton2;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton3;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton4;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton5;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton6;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton7;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton8;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton9;

	/**
	* Toolbar button, only enabled for monthly calendars.
	*/
	JButton toolbarButton10;

	/**
	* Toolbar button, only enabled for monthly calendars.
	*/
	JButton toolbarButton11;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton12;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton13;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton14;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton15;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton16;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton17;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton18;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton19;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton20;

	/**
	* Toolbar button.
	*/
	JButton toolbarButton21;

	/**
	* Toolbar button shown while a calendar window is active.
	*/
	JButton toolbarButton22;

	/**
	* Toolbar button shown while a calendar window is active.
	*/
	JButton toolbarButton23;

	/**
	* Toolbar button shown while a calendar window is active.
	*/
	JButton toolbarButton24;

	/**
	* Contains all of this application's windows.
	*/
	protected ArrayList openWindows = new ArrayList();

	/**
	* Contains IDs for all of this application's open windows.
	*/
	protected ArrayList openWindowIds = new ArrayList();

	/**
	* Properties for this application's active window.
	*/
	protected CalendarFrame activeWindow;

	/**
	* Contains current active window.
	*/
	CalendarFrame currentWindow;

	/**
	* Contains application title for resetting default title. 
	*/
	String baseTitle = "";

	/**
	* Contains text to display when no open windows exist. 
	*/
	protected String defaultTitle = "";

	/**
	* Keeps track of open windows. 
	*/
	int windowNumber = 1;

	/**
	* Used to determine frame location for window cascade.
	*/
	private int cascadeIndex = 1;

	/**
	* Used to determine frame location on x axis for window cascade.
	*/
	private int cascadeX = 10;


	/**
	* Used to determine frame location on y axis for window cascade.
	*/
	private int cascadeY = 10;

	/**
	* Value indicating if application has an active child window.
	*/
	protected boolean hasActiveWindow = false;

	/**
	* Handles menu and toolbar actions.
	*/
	public MainFrame2 actionListener;

	/**
	* Value indicating that the application is shutting down.
	*/
	private boolean quitting = false;

	/**
	* Listens for application exit events.
	*/
	protected WindowListener windowListener = new MainWindowAdapter(this);

	/**
	* Constructor.
	*/
	public MainFrame()
	{
		this("");
		
	}

	/**
	*
	* Constructor for parent frame class.
	*
	* @param title title for multipurpose window.
	*/
	private MainFrame(String title)
	{
		super(title);

		dataFolder = new File(LicenseRecord.getPath("Folder"));
		dataFolder.mkdirs();

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowFocusListener(this);

		// get a reference to our actual menu listeners //
		actionListener = new MainFrame2(this);
	}

	/**
	* Marks a calendar window as active and shows its toolbar buttons.
	*
	* @param currentWindow current active window.
	*/
	public final void activateWindow(CalendarFrame currentWindow)
	{
		hasActiveWindow = true;
		setTitle(baseTitle + " [" + currentWindow.getTitle() + "]");
		this.currentWindow = currentWindow;
		toolbarButton22.setVisible(true);
		toolbarButton23.setVisible(true);
		toolbarButton24.setVisible(true);
	}

	/**
	* Initializes menu views and applies them to the frame.
	*/
	protected final void refreshMenus()
	{
		UIManager.getDefaults().put("FileChooser.cancelButtonText", messages.getString("button.cancel"));

		calendarView.initMenus();
		setJMenuBar(calendarView.createMenuBar());

		if (openWindows.size() > 0)
		{
			setMenuItemsEnabled(true);
		}
		else
		{
			setMenuItemsEnabled(false);
			setTitle(defaultTitle);
		}

		if (openWindows.size() > 0 && hasActiveWindow)
		{
			toolbarButton22.setVisible(true);
			toolbarButton23.setVisible(true);
			toolbarButton24.setVisible(true);
		}

		validate();
		repaint();
	}

	/**
	* Exits the application, clearing resources and database connections.
	*/
	private void exitApplication()
	{
		if (!LicenseManager.isLicenseValid())
		{
			String towerImage = "tower.png";
			Calendar currentDate = Calendar.getInstance();
			int currentYear = currentDate.get(Calendar.YEAR);

			if (currentYear > 2016) 
			{
				towerImage = "tower-new.png";
			}

			UnregisteredDialog tower = new UnregisteredDialog(this, messages, IconLoader.loadIcon("images/" + towerImage), true);		
			tower.setVisible(true);
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dispose();

		try
		{
			Connection dbConnection = CalendarFileLoader.openCalendarDatabase();
			PreparedStatement shutdownStatement = dbConnection.prepareStatement("Shutdown");
			shutdownStatement.executeUpdate();
			shutdownStatement.close();
			dbConnection.close();
		}
		catch (SQLException e){}

		quitting = false;
		System.exit(0);

	}

	/**
	* Shut down the application, record any present state, and exit.
	*
	* @return true if the application is exiting.
	*/
	public final boolean confirmExit()
	{
		if (!quitting)
		{
			quitting = true;

			try
			{
				Connection dbConnection = CalendarFileLoader.openCalendarDatabase();
				LicenseRecord appRecord = new LicenseRecord();
	
				appRecord.setName("LAST_OPEN_FOLDER");
				appRecord.setValue(lastOpenFolder);
				appRecord.save(dbConnection);

				appRecord.setName("WINDOW_WIDTH");
				appRecord.setValue(getWidth() + "");
				appRecord.save(dbConnection);

				appRecord.setName("WINDOW_HEIGHT");
				appRecord.setValue(getHeight() + "");
				appRecord.save(dbConnection);

				appRecord.setName("VERSION");
				appRecord.setValue(KeyFormatter.implementationVersion + "");
				appRecord.save(dbConnection);
				
				dbConnection.close();
			}
			catch (DatabaseException bde) {bde.printStackTrace();}
			catch (SQLException sqle) {sqle.printStackTrace();}

			if (openWindows.size() == 0)
			{
				exitApplication();
				quitting = false;
				return true;
			}
			else
			{
				ConfirmDialog confirmDialog = new ConfirmDialog(this, messages, messages.getString("ccFrame.quitCalendar"), messages.getString("ccFrame.confirmation"));
				int resultValue = confirmDialog.showDialog();
				
				if (resultValue == 0)
				{
					exitApplication();
					quitting = false;
					return true;
				}
				else
				{
					quitting = false;
					return false;				
				}
			}
		}
		return false;
	}

	/**
	* Enables or disables all menu items in response to window events.
	*
	* @param enable true/false value for all menu disabling.
	*/
	public final void setMenuItemsEnabled(boolean enable)
	{
		fileMenu.setEnabled(enable);
		fileMenuItem1.setEnabled(enable);
		fileMenuItem2.setEnabled(enable);
		fileMenuItem3.setEnabled(enable);

		editMenu.setEnabled(enable);
		editMenuItem1.setEnabled(enable);
		editMenuItem2.setEnabled(enable);
		editMenuItem3.setEnabled(enable);

		viewMenu.setEnabled(enable);


		toolbarButton1.setEnabled(enable);
		toolbarButton2.setEnabled(enable);
		toolbarButton3.setEnabled(enable);
		toolbarButton4.setEnabled(enable);
		toolbarButton5.setEnabled(enable);
		toolbarButton6.setEnabled(enable);
		toolbarButton7.setEnabled(enable);
		toolbarButton8.setEnabled(enable);
		toolbarButton9.setEnabled(enable);
		toolbarButton10.setEnabled(enable);
		toolbarButton11.setEnabled(enable);
		toolbarButton12.setEnabled(enable);
		toolbarButton13.setEnabled(enable);
		toolbarButton14.setEnabled(enable);
		toolbarButton15.setEnabled(enable);
		toolbarButton16.setEnabled(enable);
		toolbarButton20.setEnabled(enable);
		toolbarButton21.setEnabled(enable);
		toolbarButton17.setEnabled(enable);
		toolbarButton18.setEnabled(enable);
		toolbarButton19.setEnabled(enable);
			
		if (activeWindow != null)
		{
			if (!activeWindow.calendar.getType().equalsIgnoreCase("SCL_TYPE_MONTH"))
			{
				toolbarButton10.setEnabled(false);
				toolbarButton11.setEnabled(false);
			}	
		}
		
	}

	/**
	* Increments <code>cascadeIndex</code> and adjusts the x/y coordinates that are used
	* to move new windows so that uniform 'cascade' of windows is shown.
	*/
	protected final void advanceCascade()
	{
		cascadeIndex++;

		int xLocation = cascadeIndex % 10;
		int yLocation = cascadeIndex / 10;

		cascadeX += 20;
		cascadeY += 20;

		if (xLocation == 1)
		{
			cascadeX = 20 * (yLocation + 1);
			cascadeY = 20;
		}
	}

	/**
	* Accessor method for <code>cascadeX</code>
	*
	* @return int x coordinate for next window.
	*/
	public final int getCascadeX()
	{
		return cascadeX;
	}

	/**
	* Accessor method for <code>cascadeY</code>
	*
	* @return int y coordinate for next window.
	*/
	public final int getCascadeY()
	{
		return cascadeY;
	}

	/**
	* Closes the color picker whenever this window gains focus.
	*
	* @param evt <code>WindowEvent</code> event object.
	*/
	public final void windowGainedFocus(WindowEvent evt)
	{
		colorPicker.dispose();
	}

	/**
	* No action taken.
	*
	* @param evt <code>WindowEvent</code> event object.
	*/
	public final void windowLostFocus(WindowEvent evt)	{}

	/**
	* Sets the color value for the selected text event to a preset value.
	*
	* @param backgroundColor color to set for background.
	*/
	protected final void applyBackgroundColor(Color backgroundColor)
	{

		activeWindow.setDirty(true);
		CalendarEvent calendarEvent = (CalendarEvent) activeWindow.calendar.getDay(activeWindow.calendar.getSelectedIndex()).events.get(activeWindow.unusedIndex);
		calendarEvent.setBackground(backgroundColor);
		activeWindow.calendar.getDay(activeWindow.calendar.getSelectedIndex()).events.set(activeWindow.unusedIndex, calendarEvent);
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setBackground(backgroundColor);		
	}

	/**
	* Sets the color value for the selected text area to a preset value.
	*
	* @param selectionColor color to set for selected text.
	*/
	protected final void applySelectionColor(Color selectionColor)
	{
		activeWindow.setDirty(true);
		CalendarEvent calendarEvent = (CalendarEvent) activeWindow.calendar.getDay(activeWindow.calendar.getSelectedIndex()).events.get(activeWindow.unusedIndex);

		// apply selection color if one has been set //
		if (activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].getSelectionStart() != activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].getSelectionEnd())
		{
			activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setRangeColor(
			activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].getSelectionStart(), 
			activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].getSelectionEnd() - 1, selectionColor);

			activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setCaretPosition(0);
		}
		else
		{
		// otherwise apply to whole event //
			activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setRangeColor(
			0, calendarEvent.getText().length(), selectionColor);

			activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setCaretPosition(0);
		}
		activeWindow.calendar.getDay(activeWindow.calendar.getSelectedIndex()).events.set(activeWindow.unusedIndex, calendarEvent);
	}

	/**
	* Clears the selected event cell and resets its formatting.
	*/
	protected final void clearCell()
	{
	
		CalendarEvent calendarEvent = (CalendarEvent) activeWindow.calendar.getDay(activeWindow.calendar.getSelectedIndex()).events.get(activeWindow.unusedIndex);

		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setCaretPosition(0);
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setRangeColor(0, calendarEvent.getText().length(), Color.black);
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setText("");
		calendarEvent.setTitle("");
		calendarEvent.setLocation("");
		calendarEvent.setText("");
		calendarEvent.setBackground(Color.white);
		calendarEvent.setForeground(Color.black);
		calendarEvent.setFontSize(12);
		calendarEvent.setAlignment("left");
		calendarEvent.setBold(false);
		calendarEvent.setItalic(false);
		calendarEvent.setUnderline(false);
	
		activeWindow.calendar.getDay(activeWindow.calendar.getSelectedIndex()).events.set(activeWindow.unusedIndex, calendarEvent);

		StyledDocument clearDoc = activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].getStyledDocument();
		SimpleAttributeSet attributes = new SimpleAttributeSet();

		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_LEFT);
		StyleConstants.setBold(attributes, false);
		StyleConstants.setItalic(attributes, false);
		StyleConstants.setUnderline(attributes, false);
		StyleConstants.setFontSize(attributes, 12);
		StyleConstants.setForeground(attributes, Color.black);	
		StyleConstants.setBackground(attributes, Color.white);


		clearDoc.setParagraphAttributes(0, clearDoc.getLength(), attributes, true);
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setStyledDocument(clearDoc);

		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setRangeColor(0, 0, Color.black);
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setForeground(Color.black);
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setBackground(Color.white);
	
		activeWindow.dayCells[activeWindow.unusedCount][activeWindow.unusedIndex].setEditable(true);

		applyBackgroundColor(calendarEvent.getBackground());

	}

	/**
	* Clears the active calendar window and hides its toolbar buttons.
	*
	* @param mainFrame frame to update.
	*/
	static void deactivateWindow(MainFrame mainFrame)
	{
		mainFrame.hasActiveWindow = false;
		mainFrame.setTitle(mainFrame.defaultTitle);
		mainFrame.currentWindow = null;
		mainFrame.toolbarButton22.setVisible(false);
		mainFrame.toolbarButton23.setVisible(false);
		mainFrame.toolbarButton24.setVisible(false);
	}

	/**
	* Closes a calendar window after asking the window how to handle unsaved changes.
	*
	* @param mainFrame frame holding the window.
	* @param calendarFrame window to close.
	*/
	static void closeCalendarWindow(MainFrame mainFrame, CalendarFrame calendarFrame)
	{
		try
		{
			int closeResult = calendarFrame.confirmClose();

			if (closeResult == -1)
			{
				mainFrame.openWindows.remove(calendarFrame);
				mainFrame.openWindowIds.remove(calendarFrame.windowId);
				mainFrame.desktop.getDesktopManager().closeFrame(calendarFrame);
				mainFrame.refreshMenus();
			}
			else if (closeResult == 0)
			{
				calendarFrame.saveCalendar();
				mainFrame.openWindows.remove(calendarFrame);
				mainFrame.openWindowIds.remove(calendarFrame.windowId);
				mainFrame.desktop.getDesktopManager().closeFrame(calendarFrame);
				mainFrame.refreshMenus();
			}
			else if (closeResult == 1)
			{
				mainFrame.openWindows.remove(calendarFrame);
				mainFrame.openWindowIds.remove(calendarFrame.windowId);
				mainFrame.desktop.getDesktopManager().closeFrame(calendarFrame);
				mainFrame.refreshMenus();
			}
			// any other result keeps the window open //
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Builds the text size popup menu.
	*
	* @param mainFrame frame owning the menu.
	*/
	static void buildFontSizeMenu(MainFrame mainFrame)
	{
		mainFrame.fontSizeMenu = new JPopupMenu();

		JMenuItem largerItem = new JMenuItem(mainFrame.messages.getString("button.larger"), null);
		largerItem.setActionCommand("FONTSIZE-16");
		largerItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(largerItem);

		JMenuItem largeItem = new JMenuItem(mainFrame.messages.getString("button.large"), null);
		largeItem.setActionCommand("FONTSIZE-14");
		largeItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(largeItem);

		JMenuItem normalItem = new JMenuItem(mainFrame.messages.getString("button.normal"), null);
		normalItem.setActionCommand("FONTSIZE-12");
		normalItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(normalItem);

		JMenuItem smallItem = new JMenuItem(mainFrame.messages.getString("button.small"), null);
		smallItem.setActionCommand("FONTSIZE-11");
		smallItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(smallItem);

		JMenuItem smallerItem = new JMenuItem(mainFrame.messages.getString("button.smaller"), null);
		smallerItem.setActionCommand("FONTSIZE-10");
		smallerItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(smallerItem);

		JMenuItem miniItem = new JMenuItem(mainFrame.messages.getString("button.mini"), null);
		miniItem.setActionCommand("FONTSIZE-8");
		miniItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(miniItem);

		JMenuItem tinyItem = new JMenuItem(mainFrame.messages.getString("button.tiny"), null);
		tinyItem.setActionCommand("FONTSIZE-6");
		tinyItem.addActionListener(mainFrame.actionListener);
		mainFrame.fontSizeMenu.add(tinyItem);
	}

	/**
	* Builds the new calendar popup menu.
	*
	* @param mainFrame frame owning the menu.
	*/
	static void buildNewMenu(MainFrame mainFrame)
	{
		mainFrame.newMenu = new JPopupMenu();

		JMenuItem monthlyItem = new JMenuItem(mainFrame.messages.getString("ccFrame.monthlyCalendar"), null);
		monthlyItem.setActionCommand("NEW_MONTHLY");
		monthlyItem.addActionListener(mainFrame.actionListener);
		mainFrame.newMenu.add(monthlyItem);

		JMenuItem weeklyItem = new JMenuItem(mainFrame.messages.getString("ccFrame.weeklyCalendar"), null);
		weeklyItem.setActionCommand("NEW_WEEKLY");
		weeklyItem.addActionListener(mainFrame.actionListener);
		mainFrame.newMenu.add(weeklyItem);

		JMenuItem dailyItem = new JMenuItem(mainFrame.messages.getString("ccFrame.dailyCalendar"), null);
		dailyItem.setActionCommand("NEW_DAILY");
		dailyItem.addActionListener(mainFrame.actionListener);
		mainFrame.newMenu.add(dailyItem);
	}

	/**
	* Creates the status panel shown for unregistered copies.
	*
	* @param mainFrame frame owning the panel.
	* @return the status panel.
	*/
	static JPanel createUnregisteredPanel(MainFrame mainFrame)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.setBackground(AppUtils.parseHexColor("FFE0E0"));

		Font font = new Font(mainFrame.messages.getFontName(), Font.BOLD, AppUtils.scaleFontSize(14));

		JLabel statusLabel = new JLabel(mainFrame.messages.getString("unregisteredBox.statusText"));
		statusLabel.setForeground(AppUtils.parseHexColor("A20606"));
		statusLabel.setFont(font);
		statusLabel.addMouseListener(new UnregisteredLabelListener(mainFrame));

		panel.add(new JLabel(IconLoader.loadIcon("images/buy-now-arrow.png")));
		panel.add(statusLabel);

		return panel;
	}

}
