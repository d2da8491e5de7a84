/*
 * Lets the user choose whether weeks start on Sunday or Monday, and stores that choice. The
 * constructor binds Escape to closing the dialog, creates the Save and Cancel listeners and seeds
 * startsOnSunday from MainFrame.registered. buildUi then lays out the form and shows the modal
 * dialog. The radio-button listeners change startsOnSunday, and saveSettings writes it under
 * START_FROM_SUN and copies it back into MainFrame.registered.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

public final class CalendarSettingsDialog
    extends JDialog {

  /**
   * Read only in buildUi for positioning, so it must be non-null by the time buildUi runs.
   */
  private JFrame owner;
  private Messages bundle;
  private ActionListener saveListener;
  private ActionListener cancelListener;

  /**
   * Working copy of the week-start choice. It is package-private so SundayListener and
   * MondayListener can set it. buildUi reads it for the initial selection and saveSettings reads
   * it for the stored value.
   */
  boolean startsOnSunday = true;

  public CalendarSettingsDialog(JFrame parentFrame, Messages bundle) {

    // The dialog is modal and starts with an empty title; buildUi sets the real title from the
    // bundle.
    super(parentFrame, "", true);

    JRootPane aRootPane = getRootPane();

    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child component has focus.
    InputMap aInputMap = aRootPane.getInputMap(
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    aInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

    ActionMap aActionMap = aRootPane.getActionMap();

    // Escape disposes the dialog without saving, exactly as Cancel does.
    aActionMap.put("escape", new EscapeAction(this));

    saveListener = new SaveListener(this);

    cancelListener = new CancelListener(this);

    this.owner = parentFrame;

    this.bundle = bundle;


    // Seeds the choice from the application-wide flag that saveSettings writes back after a
    // successful save.
    startsOnSunday = MainFrame.registered;
  }

  /**
   * Builds and shows the dialog and should be called once after construction. Because the dialog
   * is modal, the final setVisible(true) blocks until Save, Cancel or Escape disposes it.
   */
  public final void buildUi() {

    JPanel mainPanel = new JPanel();

    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

    mainPanel.add(AppUtils.createMessagePanel(bundle, "textMesg.calendarSettings"));

    // create the top panel

    JPanel topPanel = new JPanel();

    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));

    // create panel for the rows

    JPanel formPanel = new JPanel(new FormLayout());

    formPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


    formPanel.add(new JLabel(bundle.getString(
        "calendarSettingsFrame.weekStartFrom") + " : ")); // NOI18N

    // create panel for radio button

    JPanel rbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    JRadioButton sunday = new JRadioButton(bundle.getString(
        "calendarSettingsFrame.sunday")); // NOI18N

    // Each radio button only flips startsOnSunday; nothing is stored until Save is pressed.
    sunday.addActionListener(new SundayListener(this));

    JRadioButton monday = new JRadioButton(bundle.getString(
        "calendarSettingsFrame.monday")); // NOI18N

    monday.addActionListener(new MondayListener(this));

    // add radio button to a group

    ButtonGroup weekGroup = new ButtonGroup();

    // The ButtonGroup makes the two buttons mutually exclusive.
    weekGroup.add(sunday);


    weekGroup.add(monday);


    // set selection

    if (startsOnSunday) {

      // setSelected does not fire ActionListeners, so startsOnSunday keeps the value it got in the
      // constructor.
      sunday.setSelected(true);
    }
    else {

      monday.setSelected(true);
    }

    rbPanel.add(sunday);


    rbPanel.add(monday);

    formPanel.add(rbPanel);

    // add formPanel

    topPanel.add(formPanel);

    // add top panel

    mainPanel.add(topPanel);

    // set frame title

    this.setTitle(bundle.getString("calendarSettingsFrame.calendarSettings")); // NOI18N

    // add mainPanel to the content pane

    this.getContentPane().add(mainPanel, BorderLayout.CENTER);

    // add bottom panel

    Container contentPane = this.getContentPane();

    JPanel bottomContainer = new JPanel();

    JPanel bottomPanel = new JPanel(new GridLayout(1, 2, 5, 5));

    JButton saveButton = new JButton(bundle.getString("button.save")); // NOI18N

    saveButton.setIcon(IconLoader.loadIcon(
        "images/ok16.png"));

    saveButton.addActionListener(saveListener);

    bottomPanel.add(saveButton);

    JButton cancelButton = new JButton(bundle.getString("button.cancel")); // NOI18N

    cancelButton.setIcon(IconLoader.loadIcon(
        "images/cancel16.png"));

    cancelButton.addActionListener(cancelListener);

    bottomPanel.add(cancelButton);

    bottomContainer.add(bottomPanel);

    contentPane.add(bottomContainer, BorderLayout.SOUTH);

    // set fixed size

    this.setResizable(false);

    // pack must come before setLocationRelativeTo, which centres the dialog using its packed size.
    this.pack();

    // Computes the top-left corner the owner would have if it were centred on screen. For example,
    // a 1920-pixel-wide screen and an 800-pixel-wide owner give x = 960 - 400 = 560.
    this.setLocation(owner.getToolkit().getScreenSize().width / 2 -
                     owner.getWidth() / 2,
                     owner.getToolkit().getScreenSize().height / 2 -
                     owner.getHeight() / 2);

    // Recentres the dialog over the owner, replacing the position set just before.
    this.setLocationRelativeTo(owner);

    // show the window

    this.setVisible(true);
  }


  /**
   * Persists the choice as a LicenseManager record keyed START_FROM_SUN with the value "true" or
   * "false". The shared flag is updated and the dialog disposed only after save, commit and close
   * all succeed. On any exception the stack trace is printed and the dialog stays open.
   */
  final void saveSettings() {

    try {

      Connection con = AppUtils.openConnection();

      LicenseManager manager = new LicenseManager();

      manager.setKeyName("START_FROM_SUN");

      if (startsOnSunday) {

        manager.setKeyValue("true");
      }
      else {

        manager.setKeyValue("false");
      }

      manager.save(con);

      con.commit();

      con.close();

      MainFrame.registered = startsOnSunday;

      this.dispose();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


}
