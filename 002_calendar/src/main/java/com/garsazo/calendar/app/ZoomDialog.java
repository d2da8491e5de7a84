/*
 * Modal dialog for choosing two zoom levels, one for fonts and one for icons, each from the same
 * list: an automatic entry followed by the numbers 50 to 300. The constructor only binds Escape to
 * ZoomEscapeAction and stores the owner and bundle. buildLayout builds the two combo boxes,
 * preselects them from MainFrame.dayOffset and MainFrame.weekOffset, adds Save and Cancel buttons,
 * and shows the dialog, blocking until it closes. ZoomSaveListener reads fontCombo and iconCombo
 * through the package-private fields, and ZoomCancelListener handles Cancel.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/**
 * A Dialogbox for Zoom effect in Smart Calendar for Windows and Mac Platform.
 */
public final class ZoomDialog extends JDialog {

  /**
   * Parent {@link JFrame}.
   */
  JFrame owner;

  /**
   * {@link Messages} instance.
   */
  Messages bundle;

  /**
   * JComboBox field for Font.
   */
  JComboBox fontCombo;

  /**
   * JComboBox field for Icons.
   */
  JComboBox iconCombo;

  /**
   * A Boolean variable to take care of user pressing the "Save" button or the
   * "Cancel" button.
   */
  boolean changed = false;

  /**
   * ActionListener for Save Button.
   */
  private ActionListener saveListener = new ZoomSaveListener(this);

  /**
   * ActionListener for Cancel Button.
   */
  private ActionListener cancelListener = new ZoomCancelListener(this);

  /**
   * Constructor ZoomDialog.
   * 
   * @param aFrame
   *          parent
   * @param aBundle
   *          {@link Messages} Bundle
   */
  public ZoomDialog(final JFrame aFrame, final Messages aBundle) {
    super(aFrame, "", true);
    // Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape reaches ZoomEscapeAction from
    // any focused control in the dialog.
    this.getRootPane().getInputMap(1).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    this.getRootPane().getActionMap().put("escape", new ZoomEscapeAction(this));
    this.owner = aFrame;
    this.bundle = aBundle;
  }

  /**
   * Builds layout.
   */
  public void buildLayout() {
    final Container pane;

    // Index 0 is the localized automatic entry and stands for an offset of 0. The other entries
    // are matched by their text against the stored offsets, and ZoomSaveListener relies on the
    // same order.
    final String fontSize[] = { this.bundle.getString("zoomFrame.auto"), "50", "75", "100", "110",
        "125", "150", "175", "200", "250", "300" };
    this.setTitle((this.bundle.getString("zoomFrame.zoom")));

    final JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

    mainPanel.add(CalendarFileLoader.createMessagePanel("zoomFrame.textMesg"));

    final JPanel zoomPanel = new JPanel(new ColumnLayout());
    
    zoomPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    final JLabel fontLabel = new JLabel((this.bundle.getString("zoomFrame.font"))
        + " : ");
    zoomPanel.add(fontLabel);

    // The Vector copies the array, so fontCombo and iconCombo get separate models even though both
    // start from the same array.
    final Vector<String> fontValues = new Vector<String>(Arrays.asList(fontSize));
    fontCombo = new JComboBox<String>(fontValues);
    // An offset of 0 selects the automatic entry. Any other offset is turned into text and
    // selected if an entry matches it; for example, 125 selects "125". The combo is not editable,
    // so a value that is not in the list, such as 120, leaves the first entry, the automatic one,
    // selected.
    if (MainFrame.dayOffset == 0) {
      fontCombo.setSelectedIndex(0);
    } else {
      fontCombo.setSelectedItem(new String("" + MainFrame.dayOffset));
    }
    final JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    fontPanel.add(fontCombo);
    zoomPanel.add(fontPanel);

    final JLabel iconLabel = new JLabel((this.bundle.getString("zoomFrame.icon"))
        + " : ");
    zoomPanel.add(iconLabel);

    final Vector<String> iconValues = new Vector<String>(Arrays.asList(fontSize));
    iconCombo = new JComboBox<String>(iconValues);
    // Same rule for the icon zoom, driven by MainFrame.weekOffset.
    if (MainFrame.weekOffset == 0) {
      iconCombo.setSelectedIndex(0);
    } else {
      iconCombo.setSelectedItem(new String("" + MainFrame.weekOffset));
    }
    final JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    iconPanel.add(iconCombo);
    zoomPanel.add(iconPanel);

    mainPanel.add(zoomPanel);
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);

    // --------------- Options Panel ------------------------//

    pane = this.getContentPane();

    final JPanel dPanel = new JPanel();
    JButton button;

    final JPanel mPanel = new JPanel(new GridLayout(1, 2, 5, 5));

    button = new JButton(this.bundle.getString("button.save"));
    button.setIcon(IconLoader.loadIcon("images/ok16.png"));
    button.addActionListener(this.saveListener);
    mPanel.add(button);

    button = new JButton(this.bundle.getString("button.cancel"));
    button.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    button.addActionListener(this.cancelListener);
    mPanel.add(button);

    dPanel.add(mPanel);
    pane.add(dPanel, BorderLayout.SOUTH);

    this.pack();
    this.setResizable(false);

    // This point is replaced by setLocationRelativeTo on the next line, which centres the dialog
    // over the owner using the size that pack set.
    this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
        owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
    this.setLocationRelativeTo(this.owner);
    // Modal, so buildLayout returns only after Save, Cancel or Escape closes the dialog.
    this.setVisible(true);
  }

}
