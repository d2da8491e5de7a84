/*
 * Modal dialog for changing the application password. The constructor binds Escape and loads the
 * stored value under key SID1, decrypting it when it is not empty. buildUI must then be called to
 * lay out the old, new and confirm fields with save and cancel buttons and to show the dialog.
 * savePassword checks the old password, the new one's length and the confirmation, then writes the
 * new value under SID1 and SID2 in two different encodings. The confirmed flag, which the cancel
 * listener also clears, is what isConfirmed reports after the dialog closes.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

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
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

public final class PasswordDialog
  extends JDialog
{
  private JFrame owner;
  private Messages messages;
  private JPasswordField oldPasswordField = new JPasswordField(20);
  public JPasswordField newPasswordField = new JPasswordField(20);
  private JPasswordField confirmPasswordField = new JPasswordField(20);
  /**
   * Only a successful savePassword sets this to true; package access lets CancelPasswordListener
   * clear it.
   */
  boolean confirmed = false;
  /**
   * This stays empty if loading fails or no password is stored, and then only an empty old
   * password passes the check.
   */
  private String currentPassword = "";
  private ActionListener saveListener = new SavePasswordListener(this);
  private ActionListener cancelListener = new CancelPasswordListener(this);
  
  public PasswordDialog(JFrame parent, Messages messages)
  {
    // The dialog is modal, so setVisible(true) in buildUI blocks until the dialog is disposed;
    // buildUI also fills in the title.
    super(parent, "", true);
    this.owner = parent;
    this.messages = messages;
    
    JRootPane rootPane = getRootPane();
    InputMap imap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap amap = rootPane.getActionMap();
    EscapeAction3 escapeAction = new EscapeAction3(this);
    amap.put("escape", escapeAction);
    try
    {
      // Load the stored password so the old one can be checked
      Connection conn = AppUtils.openConnection();
      LicenseManager manager = new LicenseManager();
      manager.setKeyName("SID1");
      manager.load(conn);
      this.currentPassword = manager.getKeyValue();
      // An empty stored value means no password is set and is kept as it is; only non-empty values
      // are decrypted.
      if (this.currentPassword.length() > 0) {
        this.currentPassword = AppUtils.decrypt(this.currentPassword);
      }
      conn.close();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    catch (DataException e)
    {
      e.printStackTrace();
    }
  }
  
  public final void buildUI()
  {
    setTitle(this.messages.getString("documentFrame.setPassword"));
    JPanel topPanel = new JPanel();
    BoxLayout boxLayout = new BoxLayout(topPanel, BoxLayout.PAGE_AXIS);
    topPanel.setLayout(boxLayout);
    topPanel.add(AppUtils.createMessagePanel(this.messages, "textMesg.password"));
    JPanel fieldsPanel = new JPanel(new FormLayout());
    fieldsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    fieldsPanel.add(new JLabel(this.messages.getString("documentFrame.oldPwd") + " : "));
    fieldsPanel.add(this.oldPasswordField);
    fieldsPanel.add(new JLabel(this.messages.getString("documentFrame.newPwd") + " : "));
    fieldsPanel.add(this.newPasswordField);
    fieldsPanel.add(new JLabel(this.messages.getString("documentFrame.newPwd2") + " : "));
    fieldsPanel.add(this.confirmPasswordField);
    topPanel.add(fieldsPanel);
    getContentPane().add(topPanel, "Center");
    Container contentPane = getContentPane();
    JPanel buttonPanel = new JPanel();
    JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton saveButton = new JButton(this.messages.getString("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(this.saveListener);
    buttonGrid.add(saveButton);
    JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttonGrid.add(cancelButton);
    buttonPanel.add(buttonGrid);
    contentPane.add(buttonPanel, "South");
    
    pack();
    setResizable(false);
    setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
    
    // Centers the dialog on the owner, replacing the position set just above.
    setLocationRelativeTo(this.owner);
    setVisible(true);
  }
  
  /**
   * Read this after buildUI returns: it is true only when a save stored the new password.
   */
  public final boolean isConfirmed()
  {
    return this.confirmed;
  }
  
  final void savePassword()
  {
    // The typed old password is compared as plain text with the decrypted stored one. On a
    // mismatch the dialog stays open so the user can try again.
    if (!new String(this.oldPasswordField.getPassword()).equals(this.currentPassword))
    {
      String[] mesg = { this.messages.getString("documentFrame.incorrectOldPwd") };
      MessageDialog dialog = new MessageDialog(this.owner, this.messages, this.messages.getString("documentFrame.setPassword"), this.messages.getString("documentFrame.setPassword"), mesg, null, IconLoader.loadIcon("images/info32.png"));
      
      dialog.setVisible(true);
      this.confirmed = false;
      return;
    }
    // Rejects lengths 1 to 5. An empty new password is allowed and clears the password, while four
    // characters, for example, fail and six pass.
    if ((this.newPasswordField.getPassword().length > 0) && (this.newPasswordField.getPassword().length < 6))
    {
      String[] mesg = { this.messages.getString("documentFrame.pwdLength") };
      MessageDialog dialog = new MessageDialog(this.owner, this.messages, this.messages.getString("documentFrame.setPassword"), this.messages.getString("documentFrame.setPassword"), mesg, null, IconLoader.loadIcon("images/info32.png"));
      
      dialog.setVisible(true);
      this.confirmed = false;
      return;
    }
    // Both fields empty counts as a match. A new password whose confirmation differs or is empty
    // goes to the mismatch branch.
    if (((this.newPasswordField.getPassword().length == 0) && (this.confirmPasswordField.getPassword().length == 0)) || (new String(this.newPasswordField.getPassword()).equals(new String(this.confirmPasswordField.getPassword()))))
    {
      try
      {
        try
        {
          // The new password is stored under two keys, each in its own encoding
          Connection conn = AppUtils.openConnection();
          LicenseManager manager = new LicenseManager();
          manager.setKeyName("SID1");
          
          // An empty new password is stored as an empty string under both keys, which matches the
          // empty check in the constructor.
          String password = new String(this.newPasswordField.getPassword());
          if (password.length() > 0) {
            password = AppUtils.encrypt(password);
          }
          manager.setKeyValue(password);
          manager.save(conn);
          manager.setKeyName("SID2");
          // The field is read again because password now holds the SID1 encoding.
          password = new String(this.newPasswordField.getPassword());
          if (password.length() > 0) {
            password = AppUtils.encryptHex(password);
          }
          manager.setKeyValue(password);
          manager.save(conn);
          // Reached only when both saves succeed. A failure on either one returns before the
          // commit, with confirmed false and the dialog still open.
          conn.commit();
          conn.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
          this.confirmed = false;
          return;
        }
        catch (DataException e)
        {
          e.printStackTrace();
          this.confirmed = false;
          return;
        }
        // Only the success path confirms and closes the dialog.
        this.confirmed = true;
        dispose();
      }
      catch (Exception e)
      {
        // Other exceptions from the save steps, such as one thrown by encryption, skip confirming
        // and closing and are only printed.
        e.printStackTrace();
      }
    }
    else
    {
      // Reached when the confirmation differs from the new password, including when only one of
      // the two is empty.
      String[] mesg = { this.messages.getString("documentFrame.pwdMisMatch") };
      MessageDialog dialog = new MessageDialog(this.owner, this.messages, this.messages.getString("documentFrame.setPassword"), this.messages.getString("documentFrame.setPassword"), mesg, null, IconLoader.loadIcon("images/info32.png"));
      
      dialog.setVisible(true);
      this.confirmed = false;
    }
  }
}
