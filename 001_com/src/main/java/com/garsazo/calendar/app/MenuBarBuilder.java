/*
 * Builds the main window's menu bar: File, Edit, Settings, Tools, a Windows menu, Help, an Order
 * Now menu shown only when unlicensed, and three hidden window-control buttons at the right edge.
 * Each item carries an action command string. The New and Export items report to
 * frame.commandListener; every other item reports to the listener passed to the constructor, which
 * tells them apart by command. buildMenuBar also stores several items and menus in MainFrame
 * fields so the frame can reach them later. refreshWindowMenu rebuilds the Windows menu from
 * frame.openFrames.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;

// builds the menu for the main window

final class MenuBarBuilder {

  /**
   * Package-visible so the window-control listeners can reach the main frame through the builder.
   */
  final MainFrame  frame;

  private JMenuBar menuBar;

  /**
   * Scratch references reused while building. Each new menu or item overwrites them, so afterwards
   * they only hold the last one built.
   */
  private JMenu     currentMenu;
  private JMenuItem currentItem;

  /**
   * Receives the actions of every item except New and Export. Its handler distinguishes items by
   * action command, such as OPEN or TO_FRONT-3.
   */
  private ActionListener listener;

  /**
   * Creates a fresh menu bar on every call and returns it. It adds whatever frame.viewMenu holds
   * when it runs, so the Windows menu shown is the one refreshWindowMenu built last before this
   * call.
   */
  public final JMenuBar buildMenuBar() {

    menuBar = new JMenuBar();

    currentMenu = new JMenu(frame.messages.getString("menu.file"));

    // Mnemonics work through Alt-key navigation inside the menus. The accelerators below combine a
    // key with the platform menu modifier.
    currentMenu.setMnemonic('F');

    JMenu newMenu = new JMenu(frame.messages.getString("menu.new"));

    newMenu.setMnemonic('N');

    // getMenuShortcutKeyMaskEx returns the platform menu modifier: Ctrl on Windows and Linux,
    // Command on macOS. The char argument widens to int, so getKeyStroke(int, int) treats it as a
    // virtual key code; uppercase letters equal VK_A to VK_Z.
    currentItem = createMenuItem(frame.messages.getString(
        "ccFrame.monthlyCalendar"), 'M', KeyStroke.getKeyStroke('M',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "NEW_MONTHLY",
                                 frame.commandListener);

    newMenu.add(currentItem);

    currentItem = createMenuItem(frame.messages.getString(
        "ccFrame.weeklyCalendar"), 'W', KeyStroke.getKeyStroke('W',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "NEW_WEEKLY",
                                 frame.commandListener);

    newMenu.add(currentItem);

    currentItem = createMenuItem(frame.messages.getString(
        "ccFrame.dailyCalendar"), 'D', KeyStroke.getKeyStroke('D',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "NEW_DAILY",
                                 frame.commandListener);

    newMenu.add(currentItem);

    // The New submenu, holding the monthly, weekly and daily items, is nested inside File.
    currentMenu.add(newMenu);

    // CREATE OPEN MENU ITEM

    currentItem = createMenuItem(frame.messages.getString("menu.open"), 'O',
                                 KeyStroke.getKeyStroke('O',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "OPEN", listener);

    currentMenu.add(currentItem);

    // CREATE CLOSE MENU ITEM

    frame.saveItem = createMenuItem(frame.messages.getString("menu.close"),
                                    'C', KeyStroke.getKeyStroke('s',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                    "CLOSE", listener);

    // The Close item is kept in frame.saveItem so the frame can reach it after building.
    currentMenu.add(frame.saveItem);

    currentMenu.addSeparator();

    // CREATE SAVE MENU ITEM

    frame.printItem = createMenuItem(frame.messages.getString("menu.save"), 'S',
                                     KeyStroke.getKeyStroke('S',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                     "SAVE", listener);

    // The Save item is kept in frame.printItem.
    currentMenu.add(frame.printItem);

    // CREATE SAVE_AS MENU ITEM

    frame.saveAsItem = createMenuItem(frame.messages.getString("menu.saveAs"),
                                      'A', null, "SAVE_AS",
                                      listener);

    // Save As is given a null accelerator, which leaves it with no shortcut. It is kept in
    // frame.saveAsItem.
    currentMenu.add(frame.saveAsItem);

    currentMenu.addSeparator();

    // CREATE EXPORT SUB-MENU

    frame.editMenu = new JMenu(frame.messages.getString("menu.export"));

    // The Export submenu is kept in frame.editMenu. Its items are built directly rather than
    // through createMenuItem, so they have mnemonics but no accelerators. They send their commands
    // to frame.commandListener.
    frame.editMenu.setMnemonic('E');

    currentItem = new JMenuItem(frame.messages.getString("menu.exportPdf"));

    currentItem.setMnemonic('P');

    currentItem.setActionCommand("EXPORT_PDF");

    currentItem.addActionListener(frame.commandListener);

    frame.editMenu.add(currentItem);

    currentItem = new JMenuItem(frame.messages.getString("menu.exportHtml"));

    currentItem.setMnemonic('H');

    currentItem.setActionCommand("EXPORT_HTML");

    currentItem.addActionListener(frame.commandListener);

    frame.editMenu.add(currentItem);

    currentItem = new JMenuItem(frame.messages.getString("menu.exportXls"));

    currentItem.setMnemonic('E');

    currentItem.setActionCommand("EXPORT_XLS");

    currentItem.addActionListener(frame.commandListener);

    frame.editMenu.add(currentItem);

    currentItem = new JMenuItem(frame.messages.getString("menu.exportPng"));

    currentItem.setMnemonic('N');

    currentItem.setActionCommand("EXPORT_PNG");

    currentItem.addActionListener(frame.commandListener);

    frame.editMenu.add(currentItem);

    currentItem = new JMenuItem(frame.messages.getString("menu.exportIcs"));

    currentItem.setMnemonic('I');

    currentItem.setActionCommand("EXPORT_ICS");

    currentItem.addActionListener(frame.commandListener);

    frame.editMenu.add(currentItem);

    currentMenu.add(frame.editMenu);

    currentMenu.addSeparator();

    // CREATE Preview MENU ITEM

    frame.undoItem = createMenuItem(frame.messages.getString("menu.preview"), 'V',
                                    null,
                                    "PREVIEW", listener);

    // The Preview item is kept in frame.undoItem and has no accelerator.
    currentMenu.add(frame.undoItem);

    // CREATE Print MENU ITEM

    frame.redoItem = createMenuItem(frame.messages.getString("menu.print"),
                                    'P', KeyStroke.getKeyStroke('P',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                    "PRINT", listener);

    // The Print item is kept in frame.redoItem.
    currentMenu.add(frame.redoItem);

    // CREATE mail MENU ITEM

    frame.cutItem = createMenuItem(frame.messages.getString("menu.mail"), 'M',
                                   null,
                                   "MAIL", listener);

    // The Mail item is kept in frame.cutItem.
    currentMenu.add(frame.cutItem);

    // CREATE QUIT MENU ITEM

    if (!PlatformUtil.isMacOs()) {

      // On macOS neither the Quit item nor the separator before it is added.
      currentMenu.addSeparator();

      currentItem = createMenuItem(frame.messages.getString("menu.quit"), 'Q',
                                   KeyStroke.getKeyStroke('Q',
          Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                   "QUIT", listener);

      currentMenu.add(currentItem);
    }

    // ADD FILE MENU

    menuBar.add(currentMenu);

    // CREATE EDIT MENU

    frame.fileMenu = new JMenu(frame.messages.getString("menu.edit"));

    // The Edit menu is kept in frame.fileMenu. Its items use the X, C and V keys with the menu
    // modifier, while their mnemonics are T, C and P.
    frame.fileMenu.setMnemonic('E');

    // CREATE cut MENU ITEM

    currentItem = createMenuItem(frame.messages.getString("menu.cut"), 'T',
                                 KeyStroke.getKeyStroke('X',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "CUT", listener);

    frame.fileMenu.add(currentItem);

    // CREATE copy MENU ITEM

    currentItem = createMenuItem(frame.messages.getString("menu.copy"), 'C',
                                 KeyStroke.getKeyStroke('C',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "COPY", listener);

    frame.fileMenu.add(currentItem);

    // CREATE paste MENU ITEM

    currentItem = createMenuItem(frame.messages.getString("menu.paste"), 'P',
                                 KeyStroke.getKeyStroke('V',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                                 "PASTE", listener);

    frame.fileMenu.add(currentItem);

    // ADD EDIT MENU TO THE MAIN FRAME

    menuBar.add(frame.fileMenu);

    // CREATE Settings menu

    currentMenu = new JMenu(frame.messages.getString("menu.settings"));

    // add menu item calendar settings

    currentItem = createMenuItem(frame.messages.getString("menu.calendar"),
                                 'C', null,
                                 "CALENDAR_SETTINGS", listener);

    // The Settings menu gets no mnemonic, unlike File, Tools and Help.
    currentMenu.add(currentItem);

    // add menu item holiday

    currentItem = createMenuItem(frame.messages.getString("menu.holiday"),
                                 'H', null,
                                 "HOLIDAY", listener);

    currentMenu.add(currentItem);

    // add menu item header

    currentItem = createMenuItem(frame.messages.getString("menu.header"),
                                 'A', null,
                                 "HEADER", listener);

    currentMenu.add(currentItem);

    currentItem = createMenuItem(frame.messages.getString("menu.footer"), 'F',
                                 null,
                                 "FOOTER", listener);

    currentMenu.add(currentItem);

    currentMenu.addSeparator();

    // add menu item font settings

    currentItem = createMenuItem(frame.messages.getString("menu.font"), 'F',
                                 null,
                                 "FONT", listener);

    currentMenu.add(currentItem);

    // add menu item color settings

    currentItem = createMenuItem(frame.messages.getString("menu.color"), 'F',
                                 null,
                                 "COLOR", listener);

    currentMenu.add(currentItem);

    // add menu item Paper settings

    currentItem = createMenuItem(frame.messages.getString("menu.paper"), 'A',
                                 null,
                                 "PAPER", listener);

    currentMenu.add(currentItem);

    // add menu item PDF settings

    currentItem = createMenuItem(frame.messages.getString("menu.pdfProp"), 'P',
                                 null,
                                 "PDF_PROP", listener);

    currentMenu.add(currentItem);

    // ADD SETTINGS MENU TO THE MAIN FRAME

    menuBar.add(currentMenu);

    // add a line

    currentMenu.addSeparator();

    // add menu item email client

    currentItem = createMenuItem(frame.messages.getString("menu.emailClient"),
                                 'E',
                                 null, "EMAIL_CLIENT", listener);

    // The Settings menu is already on the bar by this point. Items added afterwards still appear
    // because the bar holds the same JMenu object.
    currentMenu.add(currentItem);

    // add menu item Viewer

    currentItem = createMenuItem(frame.messages.getString("menu.viewer"), 'V',
                                 null, "VIEWER", listener);

    currentMenu.add(currentItem);

    currentMenu.addSeparator();

    // add menu item Options

    currentItem = createMenuItem(frame.messages.getString("menu.options"), 'O',
                                 null, "OPTIONS", listener);

    currentMenu.add(currentItem);

    // CREATE Tools menu

    currentMenu = new JMenu(frame.messages.getString("menu.tools"));

    // The Tools menu covers the blank calendar, password, backup and restore, zoom and language
    // items.
    currentMenu.setMnemonic('T');

    // add menu item to print a blank calendar

    currentItem = createMenuItem(frame.messages.getString(
        "menu.printBlankCalendar"), 'C', null,
                                 "BLANK_CALENDAR", listener);

    currentMenu.add(currentItem);

    currentMenu.addSeparator();

    // add menu item to set password

    currentItem = createMenuItem(frame.messages.getString("menu.password"),
                                 'P', null,
                                 "PASSWORD", listener);

    currentMenu.add(currentItem);

    // add menu item to recover password

    currentItem = createMenuItem(frame.messages.getString("menu.recovery"),
                                 'O', null,
                                 "RECOVERY", listener);

    currentMenu.add(currentItem);

    currentMenu.addSeparator();

    // add menu item to backup data

    currentItem = createMenuItem(frame.messages.getString("menu.backup"),
                                 'B', null,
                                 "BACKUP", listener);

    currentMenu.add(currentItem);

    // add menu item to restore data

    currentItem = createMenuItem(frame.messages.getString("menu.restore"),
                                 'R', null,
                                 "RESTORE", listener);

    currentMenu.add(currentItem);

    currentMenu.addSeparator();

    // add menu item to zoom

    currentItem = createMenuItem(frame.messages.getString("zoomFrame.zoom"),
                                 'Z', null,
                                 "ZOOM", listener);

    currentMenu.add(currentItem);

    // add menu item to change the language (the dispatcher's CHANGE_LANG)

    currentItem = createMenuItem(frame.messages.getString("langFrame.lang"),
                                 'L', null,
                                 "CHANGE_LANG", listener);

    currentMenu.add(currentItem);

    // add tools menu

    menuBar.add(currentMenu);

    // Places the Windows menu between Tools and Help; its contents come from refreshWindowMenu.
    menuBar.add(frame.viewMenu);

    // CREATE HELP MENU

    currentMenu = new JMenu(frame.messages.getString("menu.help"));

    currentMenu.setMnemonic('H');

    menuBar.add(currentMenu);

    // CREATE Contents Menu Item

    currentItem = createMenuItem(frame.messages.getString("menu.helpContent"),
                                 'H', KeyStroke.getKeyStroke("F1"),
                                 "HELP", listener);

    // The F1 accelerator is given as a string, which KeyStroke.getKeyStroke(String) parses as F1
    // with no modifier.
    currentMenu.add(currentItem);

    // CREATE Quick Start Guide

    currentItem = createMenuItem(frame.messages.getString("menu.qsg"), 'Q',
                                 null,
                                 "QSG", listener);

    currentMenu.add(currentItem);

    // CREATE Online Documentation

    currentItem = createMenuItem(frame.messages.getString(
        "menu.onlineDocumentation"), 'O', null,
                                 "ONLINE_DOC", listener);

    currentMenu.add(currentItem);

    currentMenu.addSeparator();

    // Unlicensed copies get Trial License and Register, while licensed ones get Check for Update
    // instead. MainLauncher.licensed is read only while building, so the menu changes only when
    // the bar is built again.
    if (!MainLauncher.licensed) {

      // CREATE Trial License

      currentItem = createMenuItem(frame.messages.getString(
          "menu.trialsLicense"), 'R', null,
                                   "TRIAL_LICENSE", listener);

      currentMenu.add(currentItem);

      // CREATE Register

      currentItem = createMenuItem(frame.messages.getString("menu.register"),
                                   'R', null,
                                   "REGISTER", listener);

      currentMenu.add(currentItem);
    } else {

      // CREATE check for update

      currentItem = createMenuItem(frame.messages.getString("menu.update"),
                                   'U', null,
                                   "UPDATE", listener);

      currentMenu.add(currentItem);
    }

    currentMenu.addSeparator();

    // CREATE contact us

    currentItem = createMenuItem(frame.messages.getString("menu.contactUs"),
                                 'C', null,
                                 "CONTACT", listener);

    currentMenu.add(currentItem);

    // CREATE about

    currentItem = createMenuItem(frame.messages.getString("menu.about"), 'A',
                                 null,
                                 "ABOUT", listener);

    currentMenu.add(currentItem);

    // CREATE ORDER NOW MENU

    if (!MainLauncher.licensed) {

      // A throwaway label supplies the default label font size, so the Order menu is bold at
      // normal size in MainFrame.fontFamily.
      JLabel  label     = new JLabel();
      Font    labelFont = label.getFont();
      Font    font      = new Font(MainFrame.fontFamily, Font.BOLD,
                                   labelFont.getSize());

      currentMenu = new JMenu(frame.messages.getString("menu.orderNow"));

      currentMenu.setFont(font);

      currentMenu.setForeground(PlatformUtil.hexColor("A20606"));

      currentMenu.setMnemonic('B');

      currentItem = createMenuItem(frame.messages.getString("menu.order"), 'G',
                                   null,
                                   "ORDER", listener);

      // The same bold font, red colour and, for the item, a hand cursor, set the Order entry apart
      // from the rest of the bar.
      currentItem.setFont(font);

      currentItem.setForeground(PlatformUtil.hexColor("A20606"));

      currentItem.setIcon(IconLoader.loadIcon("images/buy-now-arrow.png"));

      currentItem.setCursor(Cursor.getPredefinedCursor(
          Cursor.HAND_CURSOR));

      currentMenu.add(currentItem);

      menuBar.add(currentMenu);
    }

    // add other button to frame

    menuBar.add(Box.createHorizontalGlue());

    // add min button

    frame.nextEntryButton = new JButton(IconLoader.loadIcon("images/btnMin.png"));

    // The horizontal glue added just before these buttons pushes all three to the right end of the
    // bar. Their empty borders leave 2 pixels on each side.
    frame.nextEntryButton.setBorder(new EmptyBorder(0, 2, 0, 2));

    // Each window-control listener gets the builder and reaches the main frame through its frame
    // field.
    frame.nextEntryButton.addActionListener(new MinimizeListener(this));

    // The minimise, maximise and close buttons all start hidden.
    frame.nextEntryButton.setVisible(false);

    // add max button

    frame.previousEntryButton = new JButton(IconLoader.loadIcon("images/btnMax.png"));

    frame.previousEntryButton.setBorder(new EmptyBorder(0, 2, 0, 2));

    frame.previousEntryButton.addActionListener(new RestoreListener(this));

    frame.previousEntryButton.setVisible(false);

    // add close button

    frame.deleteEntryButton = new JButton(IconLoader.loadIcon("images/btnClose.png"));

    frame.deleteEntryButton.setBorder(new EmptyBorder(0, 2, 0, 2));

    frame.deleteEntryButton.addActionListener(new CloseFrameListener(this));

    frame.deleteEntryButton.setVisible(false);

    menuBar.add(frame.nextEntryButton);

    menuBar.add(frame.previousEntryButton);

    menuBar.add(frame.deleteEntryButton);

    return menuBar;
  }

  /**
   * Sets the mnemonic, the accelerator (null means none), the action command and the listener,
   * then enables the item. The mnemonic is a key code, so char arguments such as 'M' are used as
   * their int values.
   */
  private static JMenuItem createMenuItem(String text, int mnemonic,
                                          KeyStroke keyStroke, String command,
                                          ActionListener listener) {

    JMenuItem item;

    item = new JMenuItem(text, mnemonic);

    item.setAccelerator(keyStroke);

    item.setActionCommand(command);

    item.addActionListener(listener);

    item.setEnabled(true);

    return item;
  }

  /**
   * Rebuilds the Windows menu from frame.openFrames, one item per frame with command
   * TO_FRONT-index, and stores it in frame.viewMenu. It does not add the menu to any bar, so it
   * appears only when buildMenuBar adds it. Titles are read at this moment, so later title changes
   * need another refresh. With no open frames the menu stays empty and is disabled.
   */
  public final void refreshWindowMenu() {

    frame.viewMenu = new JMenu(frame.messages.getString("menu.windows"));

    frame.viewMenu.setMnemonic('W');

    if (frame.openFrames.size() > 0) {

      frame.viewMenu.setEnabled(true);

      for (int i = 0; i < frame.openFrames.size(); i++) {

        // The cast requires every entry in openFrames to be a CalendarFrame; any other type throws
        // ClassCastException.
        CalendarFrame frm = (CalendarFrame) frame.openFrames.get(i);

        // Example: i = 2 gives the label "3. title" and the command TO_FRONT-2. The label is
        // one-based while the index in the command is zero-based.
        if (i < 10) {

          // the first ten windows get the digits 1..9 and ':' as mnemonic
          JMenuItem item = createMenuItem( (i + 1) + ". " + frm.getTitle(),
                                          i + 49, null,
                                          "TO_FRONT-" + i,
                                          listener);

          frame.viewMenu.add(item);
        }
        else {

          // From the eleventh window on, the label has no number prefix.
          JMenuItem item = createMenuItem(frm.getTitle(), 512,
                                          null,
                                          "TO_FRONT-" + i,
                                          listener);

          frame.viewMenu.add(item);
        }
      }

    }
    else {

      frame.viewMenu.setEnabled(false);
    }
  }

  /**
   * Only stores both references; nothing is built until buildMenuBar or refreshWindowMenu is
   * called.
   */
  MenuBarBuilder(MainFrame mainFrameReference,
                 ActionListener av) {

    frame = mainFrameReference;

    listener = av;
  }
}
