/*
 * A modal dialog for choosing the application font and font size. showDialog loads the installed
 * font records from the database and builds a name combo whose first entry is Default Font,
 * followed by one entry per record. It also builds a size combo of fixed sizes, then shows the
 * dialog and blocks. Combo listeners copy each selection into fontName, selectedFontIndex and
 * fontSize, which the save listener persists, while Cancel or Escape leave saved false. Callers
 * construct it, call showDialog, then read isSaved.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.config.FontRecord;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.FastScrollPane;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;
import com.garsazo.calendar.support.XslTransformer;

public final class FontSettingsDialog extends JDialog {
  JFrame parentFrame;
  Messages messages;
  /**
   * Set true by the save listener; the cancel and escape handlers set it false.
   */
  boolean saved;
  private ActionListener saveListener;
  private ActionListener cancelListener;
  String fontName = "Default Font";
  /**
   * Starts from AppState.fontSize and changes only when the size combo fires after its listener is
   * attached.
   */
  int fontSize = AppState.fontSize;
  /**
   * 0 means the Default Font entry and k>0 means fonts entry k-1. The initial combo selection does
   * not set it, so it stays 0 until the user picks a font.
   */
  int selectedFontIndex = 0;
  /**
   * Holds FontRecord objects in combo order after the default entry; InstallFontListener appends
   * to it.
   */
  ArrayList fonts = new ArrayList();


  public FontSettingsDialog(JFrame frame, Messages messages) {
    super(frame, "", true);

    JRootPane rootPane=this.getRootPane();

    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work whichever child control has focus.
    InputMap inputMap=rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

    ActionMap actionMap=rootPane.getActionMap();
    actionMap.put("escape",new EscapeAction(this));

    saved = false;
    this.saveListener = new SaveFontListener(this);
    this.cancelListener = new CancelFontListener(this);

    parentFrame = frame;
    this.messages = messages;
  }


  public final void showDialog() {
    // The finally block closes the connection. If loading fails, fonts keeps its current contents
    // (empty on first use) and the dialog still opens.
    Connection conn = AppUtil.openCalendarDatabase();

    try {

      XslTransformer fonts = new XslTransformer();

      this.fonts = fonts.loadFonts(conn);

    } catch (DatabaseException e) {
      e.printStackTrace();

    } finally {
      try {
        conn.close();

      } catch (SQLException e) {
        e.printStackTrace();

      }
    }

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    JPanel messagePanel = AppUtil.createMessagePanel("textMesg.font");
    mainPanel.add(messagePanel);


    setTitle(this.messages.getMessage("fontFrame.font"));

    JPanel settingsPanel = new JPanel(new ColumnLayout());
    settingsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    JLabel label = new JLabel(this.messages.getMessage("fontFrame.fontType")+" : ");
    settingsPanel.add(label);

    // fontName is reset from AppState each time the dialog is shown.
    fontName = AppState.defaultFontName;

    Vector data1 = new Vector();
    data1.add("Default Font");

    int index = -1;

    // index ends as the position of the last record whose name matches, shifted by one for the
    // default entry; for example, a match at fonts index 2 gives combo index 3.
    for (int i = 0; i < this.fonts.size(); i++) {
      FontRecord fr = (FontRecord)this.fonts.get(i);
      data1.add(fr.getName());

      if (fontName.equals(fr.getName())) {
        index = i + 1;
      }
    }

    final JComboBox fontCombo = new JComboBox(data1);
    // If the stored name matches neither the default nor any record, the combo keeps its initial
    // first-entry selection.
    if (fontName.equalsIgnoreCase("Default Font")) {
      fontCombo.setSelectedIndex(0);

    } else if (index > 0) {
      fontCombo.setSelectedIndex(index);

    }

    // The listeners are attached after the initial selection, so setting that selection above does
    // not fire them.
    fontCombo.addItemListener(new FontNameListener(this, fontCombo));
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JButton installButton = new JButton(this.messages.getMessage("fontFrame.installFont"));
    installButton.addActionListener(new InstallFontListener(this,fontCombo));
    panel.add(fontCombo);
    panel.add(installButton);
    settingsPanel.add(panel);


    label = new JLabel(this.messages.getMessage("fontFrame.fontSize")+" : ");
    settingsPanel.add(label);
    panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    Vector v = new Vector();
    v.add("16");
    v.add("14");
    v.add("12");
    v.add("11");
    v.add("10");
    final JComboBox sizeCombo = new JComboBox(v);

    // A size outside the list, such as 13, shows 12 in the combo, while fontSize stays 13 until
    // the user changes the selection.
    switch (fontSize) {
      case 16:
        sizeCombo.setSelectedIndex(0);
        break;
      case 14:
        sizeCombo.setSelectedIndex(1);
        break;
      case 12:
        sizeCombo.setSelectedIndex(2);
        break;
      case 11:
        sizeCombo.setSelectedIndex(3);
        break;
      case 10:
        sizeCombo.setSelectedIndex(4);
        break;

      default:
        sizeCombo.setSelectedIndex(2);
        break;
    }

    sizeCombo.addItemListener(new FontSizeListener(this, sizeCombo));
    panel.add(sizeCombo);

    settingsPanel.add(panel);

    mainPanel.add(settingsPanel);

    getContentPane().add(new FastScrollPane(mainPanel), BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton saveButton = new JButton(this.messages.getMessage("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(this.saveListener);
    buttons.add(saveButton);
    JButton cancelButton = new JButton(this.messages.getMessage("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttons.add(cancelButton);
    buttonPanel.add(buttons);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    pack();
    // The packed width gets 20 extra pixels, then both sides are clamped to the screen minus a
    // margin; on a 1024-wide screen, for example, the width is capped at 1004.
    int width = (int)this.getWidth() + 20;
    int height = (int)this.getHeight();
    if (width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
      width = (Toolkit.getDefaultToolkit().getScreenSize().width - 20);
    if (height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
      height = (Toolkit.getDefaultToolkit().getScreenSize().height - 30);
    this.setBounds(0, 0, width, height);
    setResizable(true);
    // setLocationRelativeTo on the next line replaces this position by centring the dialog on the
    // parent frame.
    setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
    setLocationRelativeTo(this.parentFrame);
    setVisible(true);
  }

  public final boolean isSaved() {
    return this.saved;
  }

}
