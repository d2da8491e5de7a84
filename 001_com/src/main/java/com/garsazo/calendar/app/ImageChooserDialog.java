/*
 * Modal dialog where the user picks an image file for the print out. The constructor only binds
 * Escape to DismissAction and creates the select and cancel listeners; showDialog builds the form
 * and, being modal, blocks until the dialog is disposed. The browse button fills the read-only
 * path field through BrowseImageListener, and acceptSelection checks that field and records
 * accepted and selectedPath. Callers read isAccepted and getSelectedPath after showDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

/**
* This dialog will allow a user to choose an image for the CC print out.
*/
public final class ImageChooserDialog extends JDialog {
  /**
   * Set only by acceptSelection; it stays false when the user cancels or leaves the path empty.
   */
  boolean accepted;
  /**
   * Created in showDialog, so it is null until then; it is not editable, so only the browse
   * listener writes to it.
   */
  JTextField pathField;
  Messages messages;
  /**
   * Parent frame, also used as the parent of the file chooser and of the error dialogs.
   */
  JFrame owner;

  private String selectedPath;
  private JButton selectButton;
  private JButton cancelButton;
  private ActionListener selectListener;
  private ActionListener cancelListener;

  /**
  * Constructor.
  */
  public ImageChooserDialog(JFrame owner, Messages message) {
    super(owner, "", true);

    // closes the dialog if user presses the ESCAPE key
    JRootPane root = this.getRootPane();
    // Bind Escape on the root pane for whichever child holds focus, so the dialog closes from any
    // field.
    InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    im.put(stroke, "escape");

    ActionMap am = root.getActionMap();

    am.put("escape", new DismissAction(this));
    selectListener = new SelectImageListener(this);

    cancelListener = new CancelImageListener(this);

    this.owner = owner;
    this.messages = message;
  }

  /**
  * Shows the image chooser,
  *
  */
  public final void showDialog() {
    setTitle(messages.getMessage("ccFrame.insertImage"));

    JPanel contentPane = new JPanel();

    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
    contentPane.add(AppUtils.createDefaultMessagePanel("textMesg.insertImage"));

    JPanel borderPane = new JPanel(new FormLayout());

    borderPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    borderPane.add(new JLabel(messages.getMessage("ccFrame.image") + " : "));
    // adds the file path panel
    JPanel filePathPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // Twenty columns wide; the user cannot type a path, only choose one by browsing.
    pathField = new JTextField(20);
    pathField.setEditable(false);
    filePathPanel.add(pathField);

    JButton browse = new JButton(IconLoader.loadIcon("images/folder16.png"));

    browse.setToolTipText(messages.getMessage("tip.clickToOpen"));
    browse.setText(messages.getMessage("button.browse"));
    browse.setSize(20, 20);
    browse.setMargin(new Insets(0, 5, 0, 5));
    browse.setBorderPainted(true);

    browse.addActionListener(new BrowseImageListener(this));
    filePathPanel.add(browse);
    borderPane.add(filePathPanel);

    borderPane.add(new JLabel());
    borderPane.add(new JLabel());

    contentPane.add(borderPane);
    getContentPane().add(contentPane, BorderLayout.CENTER);
    // the select and cancel buttons
    JPanel holderPanel = new JPanel();
    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    ImageChooserDialog dialog = this;

    dialog.selectButton = new JButton(dialog.messages.getMessage("button.select"));
    dialog.selectButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    dialog.selectButton.addActionListener(dialog.selectListener);
    buttonPanel.add(dialog.selectButton);
    dialog.cancelButton = new JButton(dialog.messages.getMessage("button.cancel"));
    dialog.cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    dialog.cancelButton.addActionListener(dialog.cancelListener);
    buttonPanel.add(dialog.cancelButton);
    holderPanel.add(buttonPanel);

    dialog.getContentPane().add(holderPanel, BorderLayout.SOUTH);
    pack();
    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2 -
                owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 -
                owner.getHeight() / 2);
    setLocationRelativeTo(owner);
    // Modal, so this blocks until a listener or Escape disposes the dialog.
    setVisible(true);
  }

  /**
  * Returns true if user accepted the selection.
  *
  * @return boolean
  */
  public final boolean isAccepted() {
    return accepted;
  }

  /**
  * Accepts the selection if a path was chosen, otherwise shows an error.
  *
  */
  final void acceptSelection() {
    // A path made only of spaces counts as empty, because the text is trimmed before the check.
    if (pathField.getText().trim().length() == 0) {
      String msg = messages.getMessage("fileFrame.fileRequired");
      String errMesg[] = {
                         msg};
      MessageDialog errDialog = new MessageDialog(owner, messages,
          messages.getMessage("fileFrame.file"),
          messages.getMessage("fileFrame.file"),
          errMesg, null,
          IconLoader.loadIcon(
                             "images/info32.png"));

      errDialog.setVisible(true);
      // Reset so an earlier acceptance does not survive a failed attempt; selectedPath keeps its
      // previous value.
      accepted = false;

      return;
    }

    accepted = true;
    // Stored trimmed, so "  a.png " becomes "a.png".
    selectedPath = pathField.getText().trim();
  }

  /**
  * Returns the path to the chosen image.
  * @return String
  */
  public final String getSelectedPath() {
    // Null until a selection has been accepted.
    return selectedPath;
  }
}
