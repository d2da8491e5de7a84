/*
 * Main application window: it holds a desktop of calendar document windows, its menus and toolbar
 * buttons, and many static settings that hold shared state for the program. Selecting a document
 * goes through activateDocument and deactivateDocument, which set the title and show or hide the
 * document-only buttons. refreshWindow rebuilds the menu bar and calls setMenusEnabled according
 * to whether any documents are open. Quitting runs confirmQuit, which saves window settings to the
 * database and asks for confirmation, then calls shutdown, which closes the database and exits the
 * process. The cell-editing methods change both the active document's current page model and its
 * on-screen cell, and keep the two in step.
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.model.CalendarEvent;
import com.garsazo.calendar.model.SettingStore;
import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.AppInfo;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.CalendarException;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.LicenseEncoder;
import com.garsazo.calendar.printing.Messages;

/**
 * Implements WindowFocusListener so the constructor can register the frame as its own focus
 * listener. Most menu and button fields are never set in this class; they must be assigned before
 * refreshWindow, setMenusEnabled, activateDocument or deactivateDocument run, or those calls throw
 * NullPointerException.
 */
public final class MainFrame extends JFrame implements WindowFocusListener {

   // Top-level container holding all internal calendar document windows.
   protected JDesktopPane desktop;

   // Application data folder.
   File appFolder;

   public CalendarEvent currentCell;

// ==================== Application Settings / State ====================

public static int defaultSpacing = 20;

// Window state saved on exit.
public static String windowState = "ORIGINAL";

public static String defaultFontName = "Default Font";
public static int defaultFontSize = 12;

public static boolean isRegistered = false;

// Path to the last folder used, saved on exit.
public static String lastOpenFolder;

public static String lastSavedFile;

public static boolean toolbarVisible = true;
public static boolean statusBarVisible = true;

public static boolean confirmOnExit = true;

public static String pendingTitle = "";
public static String pendingMessage = "";
public static String pendingDetail = "";
public static String pendingNote = "";
public static String pendingWarning = "";

// ==================== Color Theme Settings ====================

public static Color foregroundColor = Color.black;

public static Color gridColor = Color.black;

public static Color cellBackgroundColor = Color.white;

public static Color highlightColor = Color.white;

public static Color panelColor = AppIcons.parseColor("#E9E9E9");

public static Color titleColor = Color.black;
public static Color captionColor = Color.black;

public static Color linkColor = Color.black;

public static Color errorColor = Color.red;

public static Color toolbarColor = AppIcons.parseColor("#E9E9E9");

// ==================== Application Metadata ====================

// Default UI language code.
public static String language = "en";

public static String sessionName = "";

public static String sessionPath = "";

public static int selectedRow = 0;
public static int selectedColumn = 0;

// Shared progress bar.
public static JProgressBar progressBar = new JProgressBar();

// Disposed when the frame gains focus.
FocusGuard focusGuard = new FocusGuard();

   // Localized UI strings.
   protected Messages messages;

   // Builds the menu bar.
   MenuManager menuManager;

   // Trial notice panel, removed once the program is registered.
   JPanel trialPanel;

// ==================== Menus ====================

// Pop-up menu of font sizes.
JPopupMenu fontSizeMenu;

// Top-level menus.
JMenu fileMenu, viewMenu, helpMenu;

/**
 * These items, the three top-level menus and most toolbar buttons below are switched together by
 * setMenusEnabled.
 */
JMenuItem openMenuItem, saveMenuItem, printMenuItem;

JMenuItem zoomMenuItem, boldMenuItem, italicMenuItem;

// Pop-up menu for creating a new calendar.
JPopupMenu newPopupMenu;

// ==================== Toolbar Buttons ====================

JButton newButton, openButton, saveButton, printButton;

JButton cutButton, copyButton, pasteButton, undoButton, redoButton;

JButton monthViewButton, weekViewButton, dayViewButton;
JButton nextButton, previousButton, todayButton;

JButton searchButton;

JButton alignLeftButton, alignRightButton, fontButton, colorButton;

// Misc
JButton closeButton;
/**
 * shareButton, exportButton and notesButton are left out of setMenusEnabled. activateDocument and
 * refreshWindow show them, and deactivateDocument hides them, so they follow document selection
 * rather than the open-document count.
 */
JButton shareButton;
JButton exportButton;
JButton notesButton;

// ==================== Runtime State & Configuration ====================

// Open calendar document windows.
protected ArrayList openDocuments = new ArrayList();
/**
 * Kept in step with openDocuments: removeDocument removes the frame's index here each time it
 * removes the frame from that list.
 */
protected ArrayList openDocumentIds = new ArrayList();

// Currently active document.
protected CalendarDocument activeDocument;
/**
 * Set by activateDocument and cleared by deactivateDocument. It is separate from activeDocument,
 * which the cell-editing methods and setMenusEnabled read instead.
 */
CalendarDocument selectedDocument;

// Prefix of the main window title when a document is selected
String titlePrefix = "";

// Window title when no document is selected
protected String baseTitle = "";

int windowCount = 1;

  // Internal counters used to compute new window positions when cascading.
private int cascadeIndex = 1;
/**
 * Cascade origin before the first advanceCascade call; getCascadeX and getCascadeY expose the
 * current values.
 */
private int cascadeX = 10;
private int cascadeY = 10;

// True while a document is selected.
protected boolean hasOpenDocument = false;

// Handles menu actions.
public ActionDispatcher actionHandler;

// Guards against re-entering the quit sequence.
private boolean exiting = false;

public static String windowMode = "CLASSIC";

// Font family for UI labels
public static String fontFamily = "";

public static boolean terminateSession = false;

  // Window-level listeners assigned once per frame for close button and minimize/maximize events.
protected WindowListener windowCloseListener = new WindowCloseHandler(this);
protected WindowStateListener stateListener = new WindowStateHandler(this);

/**
 * Public entry point; it starts with an empty title, which is set later by activateDocument,
 * deactivateDocument, refreshWindow or checkRegistration.
 */
public MainFrame() {
    this("");
}

/**
 * Creates the application data folder with mkdirs, which is harmless when the folder already
 * exists. Close operation 0 is DO_NOTHING_ON_CLOSE, so the close button does not dispose or exit
 * by itself. The frame registers as its own focus listener, and the ActionDispatcher is built last
 * so it receives the frame.
 */
private MainFrame(String str) {
    super(str);

    appFolder = new File(SettingStore.resolvePath("Folder"));
    appFolder.mkdirs();

    setDefaultCloseOperation(0);
    addWindowFocusListener(this);
    actionHandler = new ActionDispatcher(this);
}

/**
 * Marks a document as selected. The main title becomes titlePrefix followed by the document title
 * in brackets; for example, prefix "Calendar" and title "May" give "Calendar [May]".
 */
public final void activateDocument(CalendarDocument calendarDocument) {
    hasOpenDocument = true;
    // Add selected document info in the base window
    setTitle(titlePrefix + " [" + calendarDocument.getTitle() + "]");
    selectedDocument = calendarDocument;

    // Show document buttons
    shareButton.setVisible(true);
    exportButton.setVisible(true);
    notesButton.setVisible(true);
}

/**
 * Reverses activateDocument: the title goes back to baseTitle, the selection is cleared and the
 * three document-only buttons are hidden.
 */
final void deactivateDocument() {
    hasOpenDocument = false;
    // Restore the base title
    setTitle(baseTitle);
    selectedDocument = null;

    // Hide document buttons
    shareButton.setVisible(false);
    exportButton.setVisible(false);
    notesButton.setVisible(false);
}

/**
 * Puts the localized cancel text into UIManager defaults so that file choosers created after this
 * point pick it up. The menu bar is then rebuilt through menuManager and swapped in.
 */
protected final void refreshWindow() {
    UIManager.getDefaults().put("FileChooser.cancelButtonText", messages.get("button.cancel"));
    menuManager.build();
    setJMenuBar(menuManager.createMenuBar());
    // With at least one open document every control is enabled. With none, the controls are
    // disabled and the title is reset. The document-only buttons are shown again only when
    // documents are open and one is selected; they are not hidden here.
    if (openDocuments.size() > 0)
        setMenusEnabled(true);
    else {
        setMenusEnabled(false);
        setTitle(baseTitle);
    }
    if (openDocuments.size() > 0 && hasOpenDocument) {
        shareButton.setVisible(true);
        exportButton.setVisible(true);
        notesButton.setVisible(true);
    }
    // validate and repaint make the new menu bar and the changed button visibility show at once.
    validate();
    repaint();
}

/**
 * Builds the trial notice strip. FlowLayout(3) is FlowLayout.LEADING, and font style 1 is
 * Font.BOLD at a size scaled from 14 by AppIcons.scale. Clicks on the label go to
 * StatusBarMouseListener.
 */
final JPanel createUnregisteredBanner() {
    JPanel trialWarningPanel = new JPanel(new FlowLayout(3));
    trialWarningPanel.setBackground(AppIcons.parseColor("FFE0E0"));
    JLabel nonFunctionalStatusLabel = new JLabel(messages.get("unregisteredBox.statusText"));
    nonFunctionalStatusLabel.setFont(new Font(fontFamily, 1, AppIcons.scale(14)));
    nonFunctionalStatusLabel.setForeground(AppIcons.parseColor("A20606"));
    nonFunctionalStatusLabel.addMouseListener(new StatusBarMouseListener(this));
    trialWarningPanel.add(nonFunctionalStatusLabel);
    return trialWarningPanel;
}

/**
 * Each call replaces newPopupMenu with a new menu. Each item carries an action command
 * (NEW_MONTHLY, NEW_WEEKLY, NEW_DAILY) that the shared actionHandler receives.
 */
final void createNewPopupMenu() {
    newPopupMenu = new JPopupMenu();
    JMenuItem monthlyCalendarMenuItem = new JMenuItem(messages.get("ccFrame.monthlyCalendar"), null);
    monthlyCalendarMenuItem.setActionCommand("NEW_MONTHLY");
    monthlyCalendarMenuItem.addActionListener(actionHandler);
    newPopupMenu.add(monthlyCalendarMenuItem);
    JMenuItem weeklyCalendarMenuItem = new JMenuItem(messages.get("ccFrame.weeklyCalendar"), null);
    weeklyCalendarMenuItem.setActionCommand("NEW_WEEKLY");
    weeklyCalendarMenuItem.addActionListener(actionHandler);
    newPopupMenu.add(weeklyCalendarMenuItem);
    JMenuItem dailyCalendarMenuItem = new JMenuItem(messages.get("ccFrame.dailyCalendar"), null);
    dailyCalendarMenuItem.setActionCommand("NEW_DAILY");
    dailyCalendarMenuItem.addActionListener(actionHandler);
    newPopupMenu.add(dailyCalendarMenuItem);
}

/**
 * The point size travels in the action command after the hyphen. The labels run from "larger" (16)
 * through normal (12) down to "tiny" (6). The menu is rebuilt on each call.
 */
final void createFontSizeMenu() {
    fontSizeMenu = new JPopupMenu();
    JMenuItem fontSizeM1 = new JMenuItem(messages.get("button.larger"), null);
    fontSizeM1.setActionCommand("FONTSIZE-16");
    fontSizeM1.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM1);
    JMenuItem fontSizeM2 = new JMenuItem(messages.get("button.large"), null);
    fontSizeM2.setActionCommand("FONTSIZE-14");
    fontSizeM2.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM2);
    JMenuItem fontSizeM3 = new JMenuItem(messages.get("button.normal"), null);
    fontSizeM3.setActionCommand("FONTSIZE-12");
    fontSizeM3.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM3);
    JMenuItem fontSizeM4 = new JMenuItem(messages.get("button.small"), null);
    fontSizeM4.setActionCommand("FONTSIZE-11");
    fontSizeM4.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM4);
    JMenuItem fontSizeM5 = new JMenuItem(messages.get("button.smaller"), null);
    fontSizeM5.setActionCommand("FONTSIZE-10");
    fontSizeM5.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM5);
    JMenuItem fontSizeM6 = new JMenuItem(messages.get("button.mini"), null);
    fontSizeM6.setActionCommand("FONTSIZE-8");
    fontSizeM6.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM6);
    JMenuItem fontSizeM7 = new JMenuItem(messages.get("button.tiny"), null);
    fontSizeM7.setActionCommand("FONTSIZE-6");
    fontSizeM7.addActionListener(actionHandler);
    fontSizeMenu.add(fontSizeM7);
}

/**
 * Final exit path, reached from confirmQuit. The trial dialog appears first when the license check
 * fails. Cursor 3 is WAIT_CURSOR, and the frame is disposed before the database work.
 */
private void shutdown() {
    if (!Tips.isLicensed()) {
        TrialVersionDialog trialDialog = new TrialVersionDialog(this, messages);
        trialDialog.setVisible(true);
    }
    setCursor(Cursor.getPredefinedCursor(3));
    dispose();
    try {
        // Sets the database script format to COMPRESSED, or to TEXT when the version string is
        // CONSOLE. The SHUTDOWN statement is then sent on a second, fresh connection. SQL failures
        // are ignored so that the process still reaches System.exit.
        Connection conn = Browser.getConnection();
        String compressions = "COMPRESSED";
        if (AppInfo.version.equalsIgnoreCase("CONSOLE"))
            compressions = "TEXT";
        PreparedStatement stmtCompress = conn.prepareStatement("SET FILES SCRIPT FORMAT " + compressions);
        stmtCompress.executeUpdate();
        stmtCompress.close();
        conn.close();
        conn = Browser.getConnection();
        stmtCompress = conn.prepareStatement("Shutdown");
        stmtCompress.executeUpdate();
        stmtCompress.close();
        conn.close();
    } catch (SQLException sqexp) {
        // ignored, the application is exiting
    }
    exiting = false;
    System.exit(0);
}

/**
 * The exiting flag blocks re-entry: a second call made while the first is still running returns
 * false at once.
 */
public final boolean confirmQuit() {
    if (!exiting)
        exiting = true;
    else
        return false;
    try {
        Connection conn = Browser.getConnection();

        // One SettingStore object is reused, and its key and value are changed before each save.
        // The width and height are stored as decimal strings; for example, a width of 1024 becomes
        // "1024". A failure while saving is printed, and the quit goes on anyway.
        SettingStore newSetting = new SettingStore();
        newSetting.setKey("LAST_OPEN_FOLDER");
        newSetting.setValue(lastOpenFolder);
        newSetting.save(conn);

        newSetting.setKey("WINDOW_STATE");
        newSetting.setValue(windowState);
        newSetting.save(conn);

        newSetting.setKey("WINDOW_WIDTH");
        newSetting.setValue(getWidth() + "");
        newSetting.save(conn);

        newSetting.setKey("WINDOW_HEIGHT");
        newSetting.setValue(getHeight() + "");
        newSetting.save(conn);

        newSetting.setKey("VERSION");
        newSetting.setValue(AppInfo.version + "");
        newSetting.save(conn);

        conn.close();
    } catch (CalendarException sfexp) {
        sfexp.printStackTrace();
    } catch (SQLException sqexp) {
        sqexp.printStackTrace();
    }
    // With no open documents the program shuts down without asking.
    if (openDocuments.size() == 0) {
        shutdown();
        exiting = false;
        return true;
    }
    ConfirmDialog cf;
    // Choice 0 from the confirmation dialog means quit. Any other choice clears exiting so a later
    // quit attempt runs the whole sequence again, settings save included.
    if ((cf = new ConfirmDialog(this, messages, messages.get("ccFrame.quitCalendar"), messages.get("ccFrame.confirmation"))).getChoice() == 0) {
        shutdown();
        exiting = false;
        return true;
    } else {
        exiting = false;
        return false;
    }
}

/**
 * Sets every listed menu, menu item and toolbar button to the same state.
 */
public final void setMenusEnabled(boolean en) {
    fileMenu.setEnabled(en);
    openMenuItem.setEnabled(en);
    saveMenuItem.setEnabled(en);
    printMenuItem.setEnabled(en);
    viewMenu.setEnabled(en);
    zoomMenuItem.setEnabled(en);
    boldMenuItem.setEnabled(en);
    italicMenuItem.setEnabled(en);
    helpMenu.setEnabled(en);
    newButton.setEnabled(en);
    openButton.setEnabled(en);
    saveButton.setEnabled(en);
    printButton.setEnabled(en);
    cutButton.setEnabled(en);
    copyButton.setEnabled(en);
    pasteButton.setEnabled(en);
    undoButton.setEnabled(en);
    redoButton.setEnabled(en);
    monthViewButton.setEnabled(en);
    weekViewButton.setEnabled(en);
    dayViewButton.setEnabled(en);
    nextButton.setEnabled(en);
    previousButton.setEnabled(en);
    todayButton.setEnabled(en);
    searchButton.setEnabled(en);
    alignLeftButton.setEnabled(en);
    alignRightButton.setEnabled(en);
    colorButton.setEnabled(en);
    fontButton.setEnabled(en);
    closeButton.setEnabled(en);
    // Afterwards, the month and week view buttons are forced off whenever the active document's
    // workspace type is not SCL_TYPE_MONTH (compared without regard to case), even when en is
    // true.
    if (activeDocument != null && !activeDocument.workspace.getTypeName().equalsIgnoreCase("SCL_TYPE_MONTH")) {
        monthViewButton.setEnabled(false);
        weekViewButton.setEnabled(false);
    }
}

  /**
   * Calculates the next cascade position for a new document window. After every ten windows
   * the cascade restarts at the top, shifted to the right.
   */
protected final void advanceCascade() {
    // Each call moves the position 20 pixels right and down, except when the index reaches 1
    // modulo 10. In that case x becomes 20 times (index/10 + 1) and y resets to 20. Trace from
    // index 1 and (10,10): nine calls reach index 10 at (190,190); the tenth call reaches index 11
    // and gives (40,20); index 21 later gives (60,20).
    cascadeIndex++;
    int rem = cascadeIndex % 10;
    int mul = cascadeIndex / 10;
    cascadeX += 20;
    cascadeY += 20;
    if (rem == 1) {
        cascadeX = 20 * (mul + 1);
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
   * Removes the document from all open document lists and closes its window in the desktop,
   * saving it first when its state is 0. A document in state 2 stays open.
   */
private void removeDocument(CalendarDocument frame) {
    try {
        int state;
        if ((state = frame.getState()) == -1) {
            openDocuments.remove(frame);
            openDocumentIds.remove(frame.index);
            desktop.getDesktopManager().closeFrame(frame);
            refreshWindow();
        } else if (state == 0) {
            frame.saveChanges();
            openDocuments.remove(frame);
            openDocumentIds.remove(frame.index);
            desktop.getDesktopManager().closeFrame(frame);
            refreshWindow();
        } else if (state == 1) {
            openDocuments.remove(frame);
            openDocumentIds.remove(frame.index);
            desktop.getDesktopManager().closeFrame(frame);
            refreshWindow();
        } else if (state == 2);
    } catch (Exception exp) {
        exp.printStackTrace();
    }
}

/**
 * The guard is disposed each time the frame gains focus, not only the first time.
 */
@Override
public final void windowGainedFocus(WindowEvent windowevent) {
    focusGuard.dispose();
}

@Override
public final void windowLostFocus(WindowEvent windowevent) {
}

  /**
   * Sets the background of the active cell in the model and on screen,
   * marking the document as changed.
   */
protected final void applyCellBackground(Color color) {
    activeDocument.setDirty(true);
    CalendarEvent cell = (CalendarEvent) activeDocument.workspace.getPage(activeDocument.workspace.getCurrentIndex()).events.get(activeDocument.column);
    cell.setBackground(color);
    // Stores the event back into its column slot on the current page.
    activeDocument.workspace.getPage(activeDocument.workspace.getCurrentIndex()).events.set(activeDocument.column, cell);
    activeDocument.cells[activeDocument.row][activeDocument.column].setBackground(color);
}

  /**
   * Applies color only to the selected text of the active cell.
   * If no selection exists, applies the color to all existing text in the cell.
   */
protected final void applyTextColor(Color color) {
    activeDocument.setDirty(true);
    CalendarEvent cell = (CalendarEvent) activeDocument.workspace.getPage(activeDocument.workspace.getCurrentIndex()).events.get(activeDocument.column);
    // A non-empty selection is colored from its start to end minus one; for example, a selection
    // from 2 to 5 passes 2 and 4. With no selection, the range runs from 0 to the model text
    // length. The caret moves to the start in both cases.
    if (activeDocument.cells[activeDocument.row][activeDocument.column].getSelectionStart() != activeDocument.cells[activeDocument.row][activeDocument.column].getSelectionEnd()) {
        activeDocument.cells[activeDocument.row][activeDocument.column].setTextColor(activeDocument.cells[activeDocument.row][activeDocument.column].getSelectionStart(), activeDocument.cells[activeDocument.row][activeDocument.column].getSelectionEnd() - 1, color);
        activeDocument.cells[activeDocument.row][activeDocument.column].setCaretPosition(0);
    } else {
        activeDocument.cells[activeDocument.row][activeDocument.column].setTextColor(0, cell.getText().length(), color);
        activeDocument.cells[activeDocument.row][activeDocument.column].setCaretPosition(0);
    }
    activeDocument.workspace.getPage(activeDocument.workspace.getCurrentIndex()).events.set(activeDocument.column, cell);
}

  /**
   * Clears the contents of the active cell without deleting the cell itself.
   * Applies default styling and updates workspace state accordingly.
   */
protected final void clearCell() {
    CalendarEvent cell = (CalendarEvent) activeDocument.workspace.getPage(activeDocument.workspace.getCurrentIndex()).events.get(activeDocument.column);

    // The text is recolored using the old model text length before the text is emptied. After the
    // model text is cleared its length would be 0, so this order must stay.
    activeDocument.cells[activeDocument.row][activeDocument.column].setCaretPosition(0);
    activeDocument.cells[activeDocument.row][activeDocument.column].setTextColor(0, cell.getText().length(), Color.black);
    activeDocument.cells[activeDocument.row][activeDocument.column].setText("");

    // Resets the model event to the defaults this method uses: white background, black text, size
    // 12, left alignment and no bold, italic or underline.
    cell.setTitle("");
    cell.setNotes("");
    cell.setText("");
    cell.setBackground(Color.white);
    cell.setForeground(Color.black);
    cell.setFontSize(12);
    cell.setAlignment("left");
    cell.setBold(false);
    cell.setItalic(false);
    cell.setUnderline(false);

    activeDocument.workspace.getPage(activeDocument.workspace.getCurrentIndex()).events.set(activeDocument.column, cell);

    // After setText("") the document length is 0, so the paragraph attributes are replaced
    // (replace = true) on the single empty paragraph. This makes new typing start with the default
    // style.
    StyledDocument doc = activeDocument.cells[activeDocument.row][activeDocument.column].getStyledDocument();
    SimpleAttributeSet sas = new SimpleAttributeSet();
    StyleConstants.setAlignment(sas, StyleConstants.ALIGN_LEFT);
    StyleConstants.setBold(sas, false);
    StyleConstants.setItalic(sas, false);
    StyleConstants.setUnderline(sas, false);
    StyleConstants.setFontSize(sas, 12);
    StyleConstants.setForeground(sas, Color.black);
    StyleConstants.setBackground(sas, Color.white);
    doc.setParagraphAttributes(0, doc.getLength(), sas, true);
    activeDocument.cells[activeDocument.row][activeDocument.column].setStyledDocument(doc);
    activeDocument.cells[activeDocument.row][activeDocument.column].setTextColor(0, 0, Color.black);
    activeDocument.cells[activeDocument.row][activeDocument.column].setForeground(Color.black);
    activeDocument.cells[activeDocument.row][activeDocument.column].setBackground(Color.white);
    activeDocument.cells[activeDocument.row][activeDocument.column].setEditable(true);

    // Calling applyCellBackground with white is what marks the document dirty for a clear, and it
    // also sets the background of both the model event and the on-screen cell.
    applyCellBackground(cell.getBackground());
}

public final void checkRegistration() {
    Tips tips = new Tips(this, messages);
    // When registration fails, the result string selects the message shown. A rejected result, or
    // any result that is not recognised, shows nothing.
    if (!tips.register()) {
        if (tips.getResult().equalsIgnoreCase(Tips.RESULT_CONNECTION_FAILED)) {
            String info[] =
                {messages.get("ccFrame.connectionFailMesg1"),
                messages.get("ccFrame.connectionFailMesg2")};
            AppUtils.showMessage(this, messages.get("ccFrame.connectionFail"), messages.get("ccFrame.connectionFail"), info);
        } else if (tips.getResult().equalsIgnoreCase(Tips.RESULT_DOUBLE_REGISTRATION)) {
            DuplicateRegistrationAction _m_actionHandler = new DuplicateRegistrationAction(this);
            String info[] =
                {messages.get("ccFrame.doubleRegistrationFailMesg1"),
                 messages.get("ccFrame.doubleRegistrationFailMesg2")};
            AppUtils.showMessage(this, messages.get("ccFrame.doubleRegistrationFail"), messages.get("ccFrame.doubleRegistrationFail"), info, _m_actionHandler);
        } else if (tips.getResult().equalsIgnoreCase(Tips.RESULT_INVALID_LICENSE)) {
            String info[] = {messages.get("ccFrame.invalidLicenseMesg1")};
            AppUtils.showMessage(this, messages.get("ccFrame.invalidLicense"), messages.get("ccFrame.invalidLicense"), info);
        } else if (tips.getResult().startsWith(Tips.EXPIRED_PREFIX)) {
            // Maps the UI language to the site path segment: zh gives chi, gb gives s_chi, and
            // everything else gives eng. The license id is encoded with LicenseEncoder before it
            // goes into the renewal link. Any exception here is swallowed, so no message appears.
            try {
                String lang = messages.getLanguage();
                String language = "eng";
                if (!lang.equalsIgnoreCase("en")) {
                    if (lang.equalsIgnoreCase("zh"))
                        language = "chi";
                    else if (lang.equalsIgnoreCase("gb"))
                        language = "s_chi";
                }
                String orderRenewURL = "https://www.vendor-site.example/"+language+"/order-upgrade.php?id="+(new LicenseEncoder()).encode(tips.getLicenseId());
                OpenUrlListener _m_actionHandler = new OpenUrlListener(this, orderRenewURL);
                String info[] =
                    {messages.get("ccFrame.expireLicenseMesg1"), messages.get("ccFrame.expireLicenseMesg2") + AppIcons.formatText(AppInfo.buildCode) + "\n" + messages.get("ccFrame.expireLicenseMesg3") + AppIcons.formatText(AppIcons.removePrefix(tips.getResult(), Tips.EXPIRED_PREFIX, "")) + messages.get("ccFrame.expireLicenseMesg4")};
                AppUtils.showMessage(this, messages.get("ccFrame.expireLicense"), messages.get("ccFrame.expireLicense"), info, _m_actionHandler);
            } catch (Exception ex) {
            }
        } else if (!tips.getResult().equalsIgnoreCase(Tips.RESULT_REJECTED))
            ;
    } else {
        // On success: the registered flag is set, the menu bar is rebuilt, the trial marker prefix
        // is removed from the title and trialPanel is removed from the content pane.
        MainLauncher.registered = true;
        setJMenuBar(menuManager.createMenuBar());
        setTitle(AppIcons.removePrefix(getTitle(), "***Trial Version*** ", ""));
        getContentPane().remove(trialPanel);
        validate();
        repaint();
        String reinstall[] = {messages.get("ccFrame.registrationCompleteMesg1")};
        AppUtils.showMessage(this, messages.get("ccFrame.registrationComplete"), messages.get("ccFrame.registrationComplete"), reinstall);
    }
}

public final void checkForUpdates() {
    // Nothing happens unless a license id is stored, whether it is missing or empty.
    if (Browser.getSetting("LICENSE_ID") == null || Browser.getSetting("LICENSE_ID").length() == 0)
        return;
    try {
        String requestPage = "upgrade.jar";
        String product = "SCL";
        setCursor(Cursor.getPredefinedCursor(3));
        HashMap parameters = new HashMap();
        parameters.put("cmd", "CHECK");
        parameters.put("product", product);
        // The license id is sent encoded, with the V2 flag. If encoding throws, the raw id is sent
        // instead and V2 is left out.
        try {
            parameters.put("LICENSE_ID", (new LicenseEncoder()).encode(Browser.getSetting("LICENSE_ID")));
            parameters.put("V2", "true");
        } catch (Exception ex) {
            ex.printStackTrace();
            parameters.put("LICENSE_ID", Browser.getSetting("LICENSE_ID"));
        }
        parameters.put("ver", AppInfo.version);
        parameters.put("reinstall", "support");
        String result = Browser.postRequest("www.vendor-site.example/upgrade/get.php", parameters, true);
        // A reply that starts with P2- switches the installer to the 2.0.1 jar and drops the
        // three-character prefix before the reply is parsed further.
        if (result.toUpperCase().startsWith("P2-")) {
            requestPage = "upgrade-2.0.1.jar";
            result = result.substring(3);
        }
        // REINSTALL, CHARGEBACK and EXPIRE_REGISTRATION each end the check early; the cursor is
        // restored on each of these paths.
        if (result.equalsIgnoreCase("REINSTALL")) {
            ReinstallDialog reinstallDialog = new ReinstallDialog(this, messages);
            reinstallDialog.setVisible(true);
            setCursor(Cursor.getPredefinedCursor(0));
            return;
        } else if (result.equalsIgnoreCase("CHARGEBACK")) {
            try {
                // On CHARGEBACK, license.properties is replaced with a new empty file.
                File licenseFile = new File(SettingStore.resolvePath("license.properties"));
                if (licenseFile.exists())
                    licenseFile.delete();
                licenseFile.createNewFile();
            } catch(IOException ioex) {
                ioex.printStackTrace();
            }
            setCursor(Cursor.getPredefinedCursor(0));
            return;
        } else if (result.startsWith("EXPIRE_REGISTRATION")) {
            try {
                // A second request fetches the update date. It is shown together with the version
                // part of the reply: result2 is everything from the first "v", taken only when
                // that "v" is not the reply's first character.
                parameters = new HashMap();
                parameters.put("cmd", "UPDATE_DATE");
                parameters.put("product", product);
                String updateDate = Browser.postRequest("www.vendor-site.example/upgrade/get.php", parameters, true);
                String language1 = "eng";
                String orderRenewURL = "https://www.vendor-site.example/eng/smart-calendar-history.php";
                String lang = messages.getLanguage();
                if (!lang.equalsIgnoreCase("en")) {
                    if (lang.equalsIgnoreCase("zh")) {
                        language1 = "chi";
                        orderRenewURL = "https://www.vendor-site.example/chi/smart-calendar-history.php";
                    }
                    else if (lang.equalsIgnoreCase("gb")) {
                        language1 = "s_chi";
                        orderRenewURL = "https://www.vendor-site.example/s_chi/smart-calendar-history.php";
                    }
                }
                String orderRenewURL2 = "https://www.vendor-site.example/" + language1 +"/order-upgrade.php?id=" + (new LicenseEncoder()).encode(Browser.getSetting("LICENSE_ID"));
                PurchaseUpgradeListener orderRenewListener2 = new PurchaseUpgradeListener(this, orderRenewURL2);
                LatestChangesListener orderRenewListener = new LatestChangesListener(this, orderRenewURL);
                String result2 = "";
                if (result.indexOf("v") > 0) {
                    result2 = result.substring(result.indexOf("v"));
                }
                String info1[] =
                    {messages.get("ccFrame.expireLicenseMesgUpdate1", new String[] {result2, AppInfo.version}), messages.get("ccFrame.expireLicenseMesgUpdate2") + updateDate + "\n" + messages.get("ccFrame.expireLicenseMesgUpdate3") + AppIcons.formatText(AppIcons.removePrefix(result, Tips.EXPIRED_PREFIX, "")) + messages.get("ccFrame.expireLicenseMesgUpdate4")};
                AppUtils.showMessage(this, messages.get("ccFrame.expireLicenseUpdate"), messages.get("ccFrame.expireLicenseUpdate"), info1, null, messages.get("ccFrame.purchaseUpgrade"), IconLoader.loadIcon("images/purchase_upgrade.png"), orderRenewListener2, messages.get("ccFrame.viewLatestChanges"), IconLoader.loadIcon("images/search16.png"), orderRenewListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setCursor(Cursor.getPredefinedCursor(0));
            return;
        }
        // The installed version is the text before the first hyphen, with its dots removed and
        // then parsed; for example, 2.0.1 becomes 201. A CONSOLE build keeps 0, so any positive
        // live version offers an update. A reply that cannot be parsed falls to the outer catch,
        // which shows the "latest version" message.
        int installedVersion = 0;
        int liveVersion = 0;
        String installedVersionStr = AppInfo.version;
        if (!AppInfo.version.equalsIgnoreCase("CONSOLE")) {
            installedVersionStr = AppInfo.version.substring(0, AppInfo.version.indexOf("-"));
            installedVersion = Integer.parseInt(AppIcons.replaceText(installedVersionStr, ".", ""));
        }
        liveVersion = Integer.parseInt(AppIcons.replaceText(result, ".", ""));
        if (liveVersion > installedVersion) {
            setCursor(Cursor.getPredefinedCursor(0));
            UpdateDialog updateDialog = new UpdateDialog(this, messages, installedVersionStr, result);
            updateDialog.showDialog();
            if (updateDialog.isConfirmed()) {
                Preferences prefs = Preferences.userRoot();
                // Starts the updater jar with the bundled runtime, or with the system java
                // together with the config path. A fixed preference key is passed as one of its
                // arguments.
                if(!AppIcons.usesSystemJava())
                    new ProcessBuilder("..\\runtime\\bin\\javaw.exe", "-jar", ".\\"+requestPage, product, "SmartCalendar.exe", "U7867410931369609732", AppInfo.buildCode.substring(0,4)).start();
                else
                    new ProcessBuilder("java", "-jar", SettingStore.getAppDirectory() + File.separator + requestPage, product, "SmartCalendar.cfg", "U7867410931369609732", AppInfo.buildCode.substring(0,4), SettingStore.getConfigPath()).start();
                // After 2.5 seconds, a value of "init" under that preference key counts as a
                // successful updater start. The key is then set to "false", the database is shut
                // down and the process exits. Any other value shows the "cannot initialize"
                // message.
                Thread.sleep(2500L);
                if (prefs.get("U7867410931369609732", "").equalsIgnoreCase("init")) {
                    prefs.put("U7867410931369609732", "false");
                    Thread.sleep(2000L);
                    setCursor(Cursor.getPredefinedCursor(0));
                    dispose();
                    try {
                        Connection conn = Browser.getConnection();
                        PreparedStatement stmtCompress = conn.prepareStatement("Shutdown");
                        stmtCompress.executeUpdate();
                        stmtCompress.close();
                        conn.close();
                    } catch (SQLException sqexp) {
                        // ignored, the application is exiting
                    }
                    System.exit(0);
                    return;
                }
                String cannotInitI[] = {messages.get("ccFrame.updateCannotInit")};

                AppUtils.showMessage(this, messages.get("updateFrame.update"), messages.get("ccFrame.updateFail"), cannotInitI);
                setCursor(Cursor.getPredefinedCursor(0));
                return;
            } else {
                return;
            }
        } else {
            String isLatestI[] = {messages.get("updateFrame.isLatest")};
            AppUtils.showMessage(this, messages.get("updateFrame.update"), messages.get("updateFrame.update"), isLatestI);
            setCursor(Cursor.getPredefinedCursor(0));
        }
    } catch (Exception ex) {
        ex.printStackTrace();
        String isLatestE[] = {messages.get("updateFrame.isLatest")};
        AppUtils.showMessage(this, messages.get("updateFrame.update"), messages.get("updateFrame.update"), isLatestE);
        setCursor(Cursor.getPredefinedCursor(0));
    }
    // Restores the normal cursor on the paths that fall through to the end.
    setCursor(Cursor.getPredefinedCursor(0));
}

}
