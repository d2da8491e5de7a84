/*
 * Shows a modal grid of the stock image files as toggle buttons and reports which one the user
 * chose. The constructor binds Escape, Insert and Cancel to their handlers. buildDialog then fills
 * the grid and opens the dialog, and because the dialog is modal, setVisible blocks until a
 * listener disposes it. The listeners write confirmed and selectedIcon directly, so a caller reads
 * isConfirmed and getSelectedIcon after buildDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.garsazo.calendar.settings.SettingStore;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class IconPickerDialog extends JDialog {
  private JFrame owner;

  /**
   * Package-private so the listeners can set it; false until Insert or a double click confirms.
   */
  boolean confirmed;
  /**
   * Holds a bare file name, not a path; stays empty if Insert is pressed with nothing toggled.
   */
  String selectedIcon = "";

  private JButton insertButton, cancelButton;
  private Messages messages;

  private ActionListener insertAction;
  private ActionListener cancelAction;

  public IconPickerDialog(JFrame owner, Messages messages) {
    super(owner, "", true);
    JRootPane rootPane = this.getRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child holds the focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeCancelAction4(this));
    insertAction = new ConfirmListener(this);
    cancelAction = new CancelListener(this);
    this.owner = owner;
    this.messages = messages;
  }

  public final void buildDialog() {
    ArrayList fv = new ArrayList();
    setTitle(messages.getMessage("iconFrame.iconLibrary"));
    JPanel jPanel = new JPanel();
    BoxLayout boxLayout = new BoxLayout(jPanel, BoxLayout.PAGE_AXIS);
    jPanel.setLayout(boxLayout);

    JLabel ltext = AppHelpers.createLabel("textMesg.insertIcon");
    jPanel.add(ltext);
    // With rows fixed at 10, GridLayout derives the column count from how many buttons are added,
    // so more than 90 icons add columns.
    JPanel fp = new JPanel(new GridLayout(10, 9));
    // fv is filled from the stock icon folder; the loop below expects File entries in it.
    AppHelpers.collectFiles(new File(SettingStore.getPath("stockicon")), fv);
    ButtonGroup group = new ButtonGroup();
    for (Iterator<File> localIterator = fv.iterator(); localIterator.hasNext();) {
      File file;
      File f = localIterator.next();
      file = f;
      // Only existing files ending in .jpg or .png, in any letter case, get a button; the rest are
      // skipped.
      if ((file.exists())
          && ((file.getName().toLowerCase().endsWith(".jpg")) || (file
              .getName().toLowerCase().endsWith(".png")))) {
        // Scaled to 48 by 48 with hint 4, which is Image.SCALE_SMOOTH.
        JToggleButton bu = new JToggleButton(new ImageIcon(new ImageIcon(file
            .getAbsolutePath()).getImage().getScaledInstance(48, 48, 4)));
        // The file name becomes the action command, which IconSelectListener copies into
        // selectedIcon.
        bu.setActionCommand(file.getName());
        bu.addActionListener(new IconSelectListener(this));
        bu.addMouseListener(new IconDoubleClickListener(this));
        fp.add(bu);
        // The ButtonGroup keeps at most one icon toggled at a time.
        group.add(bu);
      }
    }
    jPanel.add(fp);

    getContentPane().add(ButtonPanels.wrapComponent(jPanel), BorderLayout.CENTER);
    Container contentPane = getContentPane();
    insertButton = new JButton(messages.getMessage("button.insert"));
    insertButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    insertButton.addActionListener(insertAction);
    cancelButton = new JButton(messages.getMessage("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelAction);
    contentPane.add(ButtonPanels.buttonPanel(insertButton, cancelButton),
        BorderLayout.SOUTH);

    // Packed before being fixed in size and centred over the owner.
    pack();
    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2
            - owner.getWidth() / 2,
        owner.getToolkit().getScreenSize().height / 2
            - owner.getHeight() / 2);
    setLocationRelativeTo(owner);
    setVisible(true);
  }

  public final boolean isConfirmed() {
    return confirmed;
  }

  final void confirm() {
    this.confirmed = true;
  }

  public final String getSelectedIcon() {
    return selectedIcon;
  }
}
