/*
 * Modal dialog that asks for a zip archive to restore from and whether to keep the existing data
 * folder. The file field is read-only and only BrowseListener fills it. RestoreListener validates
 * the path, asks for confirmation, and sets confirmed and selectedFile; Cancel and Escape clear
 * confirmed and dispose the dialog. Callers construct it and call buildDialog, which blocks until
 * the dialog is disposed, then read isConfirmed, getSelectedFile and isKeepExisting.
 */
package com.garsazo.calendar.app;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class RestoreDialog extends JDialog
{
   /**
    * Used for centring and as the parent of RestoreListener's message dialogs.
    */
   JFrame owner;
   /**
    * Written by RestoreListener, CancelListener2 and EscapeAction4, and read through isConfirmed.
    */
   boolean confirmed;
   /**
    * Set only when RestoreListener accepts an existing file; it stays null otherwise.
    */
   String selectedFile;
   /**
    * Package-visible so that BrowseListener can write the path and RestoreListener can read it.
    */
   JTextField fileField;
   private JButton restoreButton;
   private JButton cancelButton;
   Messages messages;
   private ActionListener restoreListener;
   private ActionListener cancelListener;
   /**
    * Created in buildDialog and read by KeepFolderListener and isKeepExisting.
    */
   JCheckBox keepExistingBox;
   
   public RestoreDialog(JFrame owner, Messages messages)
   {
      super(owner, "", true);
      JRootPane rootpane = this.getRootPane(); 

      // Maps the Escape key to the "escape" action name, which the action map below ties to
      // EscapeAction4.
      InputMap inputMap = rootpane.getInputMap(0x1); 
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape"); 

      ActionMap actionMap = rootpane.getActionMap(); 
      actionMap.put("escape", new EscapeAction4(this)); 
      this.restoreListener = new RestoreListener(this);
      this.cancelListener = new CancelListener2(this);
      this.owner = owner;
      this.messages = messages;
   }

   /**
    * Lays out the message, the file row with its Browse button and the keep-existing checkbox,
    * then shows the dialog. setVisible(true) on this modal dialog blocks until a listener disposes
    * it.
    */
   public final void buildDialog()
   {
      setTitle(messages.getString("ccFrame.restore"));
      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
      mainPanel.add(AppUtil.createMessagePanel("textMesg.restore"));
      
      JPanel filePanel = new JPanel(new ColumnLayout());
      filePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
      filePanel.add(new JLabel(new StringBuilder(String.valueOf(messages.getString("ccFrame.restoreFrom"))).append(" : ").toString()));
      
      JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
      fileField = new JTextField(20);
      fileField.setEditable(false);
      panel2.add(fileField);
      
      JButton browseButton = new JButton(IconLoader.getIcon("images/folder16.png")); 
      browseButton.setToolTipText(this.messages.getString("tip.clickToOpen")); 
      browseButton.setText(messages.getString("button.browse"));
      browseButton.setSize(20, 20); 
      browseButton.setMargin(new Insets(0, 5, 0, 5)); 
      browseButton.setBorderPainted(true);
      browseButton.addActionListener(new BrowseListener(this));
      panel2.add(browseButton);
      filePanel.add(panel2);
      
      filePanel.add(new JLabel());
      keepExistingBox = new JCheckBox(messages.getString("backupFrame.keepExistingFolder"));
      keepExistingBox.addItemListener(new KeepFolderListener(this));
      filePanel.add(keepExistingBox);
      
      mainPanel.add(filePanel);
      
      this.getContentPane().add(mainPanel, "Center");
      this.getContentPane().add(buildButtons(), "South");
      this.pack();
      this.setResizable(false);
      setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, 
            owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
      this.setLocationRelativeTo(this.owner);
      this.setVisible(true);
   }
   
   private JPanel buildButtons()
   {
      JPanel tempPanel1 = new JPanel();
      JPanel tempPanel2 = new JPanel(new GridLayout(1, 2, 5, 5));
      this.restoreButton = new JButton(this.messages.getString("button.restore")); 
      this.restoreButton.setIcon(IconLoader.getIcon("images/ok16.png")); 
      this.restoreButton.addActionListener(this.restoreListener); 
      tempPanel2.add(this.restoreButton); 

      this.cancelButton = new JButton(this.messages.getString("button.cancel")); 
      this.cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png")); 
      this.cancelButton.addActionListener(this.cancelListener); 
      tempPanel2.add(this.cancelButton); 
      tempPanel1.add(tempPanel2);
      return tempPanel1;
   }

   public final boolean isConfirmed()
   {
      return this.confirmed;
   }
   
   public final String getSelectedFile()
   {
      return this.selectedFile;
   }
   
   /**
    * buildDialog must run first, because keepExistingBox is created there; before that the field
    * is null and this call throws NullPointerException.
    */
   public final boolean isKeepExisting()
   {
      return keepExistingBox.isSelected();
   }
}
