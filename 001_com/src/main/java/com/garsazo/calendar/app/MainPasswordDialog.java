/*
 * Modal prompt for the main password, checked against two stored hashes. The caller constructs it
 * with both hashes, may call enableConfirmMode, then calls buildUI, which lays out the form and
 * blocks in setVisible(true) until the dialog is disposed; afterwards isAuthenticated reports the
 * outcome. OK, through OkListener, runs verifyPassword, which disposes the dialog only on a match,
 * while Cancel clears the flag and disposes. The forgot-password link appears only outside confirm
 * mode and when the license record can be read.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

public final class MainPasswordDialog
  extends JDialog
{
  private JFrame owner;
  Messages messages;
  private JPasswordField passwordField;
  /**
   * Written by verifyPassword and CancelMainPasswordListener; read through isAuthenticated once
   * the modal dialog returns.
   */
  boolean authenticated = false;
  /**
   * Expected output of AppUtils.encrypt for the correct password; storedHash2 is the expected
   * AppUtils.encryptHex output.
   */
  private String storedHash1;
  private String storedHash2;
  private ActionListener okListener = new OkListener(this);
  private ActionListener cancelListener = new CancelMainPasswordListener(this);
  /**
   * Both flags are set only by enableConfirmMode and read only in buildUI, so they must be set
   * before buildUI runs.
   */
  private boolean forgotLinkHidden = false;
  private boolean confirmMode = false;
  
  public MainPasswordDialog(JFrame parent, Messages messages, String hash1, String hash2)
  {
    super(parent, "", true);
    this.owner = parent;
    this.messages = messages;
    this.storedHash1 = hash1;
    this.storedHash2 = hash2;
  }
  
  public final void buildUI()
  {
    setTitle(this.messages.getString("mainPasswordPromptFrame.title"));
    JPanel topPanel = new JPanel();
    BoxLayout boxLayout = new BoxLayout(topPanel, 3);
    topPanel.setLayout(boxLayout);
    topPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    if (this.confirmMode)
    {
      topPanel.add(new JLabel(this.messages.getString("mainPasswordPromptFrame.confirm1")));
      topPanel.add(new JLabel(this.messages.getString("mainPasswordPromptFrame.confirm2")));
    }
    else
    {
      topPanel.add(new JLabel(this.messages.getString("mainPasswordPromptFrame.mesg")));
      topPanel.add(new JLabel(this.messages.getString("mainPasswordPromptFrame.text")));
    }
    JPanel fieldsPanel = new JPanel();
    fieldsPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    this.passwordField = new JPasswordField(30);
    this.passwordField.addActionListener(new PasswordEnterListener(this));
    fieldsPanel.add(this.passwordField);
    topPanel.add(fieldsPanel);
    
    // The "forgot password" link is offered only when SID3 holds a value
    boolean hasHash = false;
    try
    {
      Connection conn = AppUtils.openConnection();
      LicenseManager manager = new LicenseManager();
      manager.setKeyName("SID3");
      manager.load(conn);
      if (manager.getKeyValue().length() > 0) {
        hasHash = true;
      }
      conn.close();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    if ((!this.forgotLinkHidden) && (hasHash))
    {
      JLabel forgotPwdLabel = new JLabel("<html><span color='#0000FF'>" + this.messages
      
        .getString("mainPasswordPromptFrame.forgetPassword") + "</span></html>");
      
      forgotPwdLabel.addMouseListener(new ForgotPasswordMouseListener(this));
      topPanel.add(forgotPwdLabel);
      topPanel.add(Box.createVerticalStrut(10));
    }
    getContentPane().add(topPanel, "Center");
    Container contentPane = getContentPane();
    JPanel buttonPanel = new JPanel();
    JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton okButton = new JButton(this.messages.getString("button.ok"));
    okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    okButton.addActionListener(this.okListener);
    buttonGrid.add(okButton);
    JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttonGrid.add(cancelButton);
    buttonPanel.add(buttonGrid);
    contentPane.add(buttonPanel, "South");
    
    pack();
    setResizable(false);
    setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
    
    setLocationRelativeTo(this.owner);
    // The dialog is modal, so this call blocks until OK succeeds or Cancel disposes it; buildUI
    // returns only then.
    setVisible(true);
  }
  
  public final boolean isAuthenticated()
  {
    return this.authenticated;
  }
  
  final void verifyPassword()
  {
    // Reset before checking so the flag reflects only this attempt.
    this.authenticated = false;
    String hash1 = "";
    String hash2 = "";
    try
    {
      // Both digests come from the same typed characters; if encryption throws, the hashes keep
      // their initial values and the comparison still runs.
      hash1 = AppUtils.encrypt(new String(this.passwordField.getPassword()));
      hash2 = AppUtils.encryptHex(new String(this.passwordField.getPassword()));
    }
    catch (DataException e)
    {
      e.printStackTrace();
    }
    // Either stored form matching is enough
    if ((!hash1.equals(this.storedHash1)) && (!hash2.equals(this.storedHash2)))
    {
      // On a mismatch a message dialog is shown and this dialog stays open so the user can retry.
      String[] mesg = { this.messages.getString("documentFrame.incorrectPwd") };
      MessageDialog dialog = new MessageDialog(this.owner, this.messages, this.messages.getString("documentFrame.password"), this.messages.getString("documentFrame.password"), mesg, null, IconLoader.loadIcon("images/info32.png"));
      
      dialog.setVisible(true);
      this.authenticated = false;
    }
    else
    {
      // Disposing ends the modal setVisible call in buildUI, returning control to the caller with
      // authenticated true.
      this.authenticated = true;
      dispose();
    }
  }
  
  /**
   * Switches buildUI to the confirmation wording and suppresses the forgot-password link; both
   * fields become true on each call.
   */
  public final void enableConfirmMode(boolean flag)
  {
    this.confirmMode = true;
    this.forgotLinkHidden = true;
  }
}
