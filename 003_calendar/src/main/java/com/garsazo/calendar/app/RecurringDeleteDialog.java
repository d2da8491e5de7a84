/*
 * Asks the user to confirm deleting a recurring entry and collects two extra choices, clear style
 * and clear others, as boolean flags. The constructor wires the Y, N and Escape keys, and
 * display() then builds the message, a shortened description of the recurrence, two checkboxes and
 * Yes/No buttons before showing the dialog. Checkbox listeners and the yes/no handlers write the
 * package-private flags directly. Callers read the outcome through the getters after display()
 * returns, because showing a modal dialog blocks until the dialog is disposed.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.model.EventRecord;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class RecurringDeleteDialog extends JDialog
{
  private JDialog owner;
  private Messages messages;
  private EventRecord recurrence;
  /**
   * The outcome flags start false, so closing without a yes, or never touching a checkbox, leaves
   * the matching getter returning false.
   */
  boolean confirmed = false;
  boolean clearStyle = false;
  boolean clearOthers = false;
  private ActionListener yesListener;
  private ActionListener noListener;

  public RecurringDeleteDialog(JDialog paramRecurringFrameEditor, Messages messages, EventRecord recurrence)
  {
    // Modal on the editor dialog, which is also kept so that display() can position the dialog
    // against it.
    super(paramRecurringFrameEditor, true);
    this.yesListener = new YesButtonListener(this);
    this.noListener = new NoButtonListener(this);
    this.owner = paramRecurringFrameEditor;
    this.messages = messages;
    this.recurrence = recurrence;
    final JRootPane rootPane;
    // All three keys go into the ancestor-of-focused map, so they act while focus is anywhere in
    // this dialog. Y confirms, N and Escape refuse, and each one also disposes the dialog.
    final InputMap inputMap = (rootPane = this.getRootPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    final ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeCancelAction(this));
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
    final ActionMap actionMap2 = rootPane.getActionMap();
    actionMap2.put("yes", new YesKeyAction(this));
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
    final ActionMap actionMap3 = rootPane.getActionMap();
    actionMap3.put("no", new NoKeyAction(this));
  }

  public final void display()
  {
    final JPanel panel;
    (panel = new JPanel()).setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    panel.add(AppHelpers.messageLabel(this.messages, "textMesg.deleteRecurring"));
    final JPanel panel2;
    (panel2 = new JPanel()).setAlignmentX(10.0F);
    panel2.setLayout(new BoxLayout(panel2, BoxLayout.PAGE_AXIS));
    String string;
    // Long descriptions are shortened: a 150-character text becomes its first 100 characters plus
    // " ...", 104 characters in all. A text of exactly 100 characters stays whole.
    if ((string = this.recurrence.toString()).length() > 100)
    {
      string = string.substring(0, 100) + " ...";
    }
    final JLabel label = new JLabel(string);
    panel2.add(label);
    // The checkboxes start unticked, which matches the false defaults of the flags their listeners
    // update.
    final JCheckBox checkBox = new JCheckBox(this.messages.getString("recurringFrame.clearStyle"));
    checkBox.addItemListener(new ClearStyleCheckListener(this, checkBox));
    final JCheckBox checkBox2;
    (checkBox2 = new JCheckBox(this.messages.getString("recurringFrame.clearOthers"))).addItemListener(new ClearOthersCheckListener(this, checkBox2));
    panel2.add(Box.createVerticalStrut(20));
    panel2.add(checkBox);
    panel2.add(checkBox2);
    panel.add(panel2);
    this.setTitle(this.messages.getString("recurringFrame.manageRecurring"));
    this.getContentPane().add(ButtonPanels.wrapComponent(panel), "Center");
    final Container contentPane = this.getContentPane();
    final JButton yesButton;
    (yesButton = new JButton(this.messages.getString("button.yes"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
    yesButton.addActionListener(this.yesListener);
    final JButton noButton;
    (noButton = new JButton(this.messages.getString("button.no"))).setIcon(IconLoader.loadIcon("images/cancel16.png"));
    noButton.addActionListener(this.noListener);
    contentPane.add(ButtonPanels.buttonPanel(yesButton, noButton), "South");
    // pack() runs before positioning so that the dialog's size is known when it is placed relative
    // to the owner.
    this.pack();
    this.setResizable(true);
    this.setLocation((int)this.owner.getToolkit().getScreenSize().getWidth() / 2 - (int)this.owner.getWidth() / 2, 
        (int)this.owner.getToolkit().getScreenSize().getHeight() / 2 - (int)this.owner.getHeight() / 2);
    this.setLocationRelativeTo(this.owner);
    // Because the dialog is modal, this call blocks until the dialog is disposed, so the flags are
    // settled by the time display() returns.
    this.setVisible(true);
  }

  public final boolean getConfirmed()
  {
    return this.confirmed;
  }

  public final boolean getClearStyle()
  {
    return this.clearStyle;
  }

  public final boolean getClearOthers()
  {
    return this.clearOthers;
  }
}
