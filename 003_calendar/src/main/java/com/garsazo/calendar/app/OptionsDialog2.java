/*
 * Modal dialog that edits two boolean settings, MAX_WINDOWS and MAX_DOC_WINDOWS. The constructor
 * reads both from the settings store into the maxWindows and maxDocWindows fields. buildUi must
 * then be called to create the two checkboxes from those fields and show the dialog. Item
 * listeners copy checkbox changes back into the fields, and save, reached through the save button,
 * writes them and disposes the dialog, while cancel and Escape dispose without writing.
 * loadMaxDocWindows reads one setting for callers that need no dialog.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.CalendarException;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class OptionsDialog2
extends
    JDialog
{
   private JFrame owner;
   private Messages messages;
   private ActionListener saveListener;
   private ActionListener cancelListener;
   /**
    * Edited copies of the stored settings: they start from the database, buildUi ticks the boxes
    * from them, and save writes whatever they hold at that moment.
    */
   boolean maxWindows;
   boolean maxDocWindows;
   
   public OptionsDialog2(JFrame owner, Messages message)
   {
      super(owner,"",true);
      JRootPane root = getRootPane();
      InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // Escape is bound on the root pane for any focused descendant, so it closes the dialog
      // wherever focus is.
      im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      ActionMap am = root.getActionMap();
      am.put("escape", new CloseOptionsAction(this));
      saveListener = new SaveOptionsListener(this);
      cancelListener = new CancelOptionsListener(this);
      
      this.owner = owner;
      this.messages = message;
      
      // A failed connection or load is only printed, and any flag not yet read keeps Java's
      // default false, so the dialog still opens with that box clear.
      try
      {
         // One connection serves both reads, and the single SettingStore is re-pointed with select
         // before each load, so select must come before load for every key.
         Connection con = AppHelpers.openConnection();
         SettingStore iws = new SettingStore();
         iws.select("MAX_WINDOWS");
         iws.load(con);
         // Any value other than true, in any letter case, leaves the flag false; for example TRUE
         // enables it, while yes does not.
         if(iws.getValue().equalsIgnoreCase("true"))
         {
            maxWindows = true;
         }
         else
         {
            maxWindows = false;
         }
         iws.select("MAX_DOC_WINDOWS");
         iws.load(con);
         if(iws.getValue().equalsIgnoreCase("true"))
         {
            maxDocWindows = true;
         }
         else
         {
            maxDocWindows = false;
         }
         con.close();
      }
      catch(SQLException se)
      {
         se.printStackTrace();
      }
      catch(CalendarException ce)
      {
         ce.printStackTrace();
      }
   }
   /**
    * Must run after the constructor has loaded the flags, since the checkbox ticks are taken from
    * them; because the dialog is modal, setVisible at the end blocks the caller until the dialog
    * is disposed.
    */
   public final void buildUi()
   {  
      //setting the main content
      JPanel content = new JPanel();
      content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
      //set main title
      content.add(AppHelpers.createLabel(messages,"textMesg.options"));
      //Set First CheckBox
      final JCheckBox box1 = new JCheckBox(messages.getString("optionsFrame.setMaxWindows"));
      // The tick is set before the item listener is added, so the initial state does not fire the
      // listener.
      if(maxWindows)
      {
         box1.setSelected(true);
      }
      box1.addItemListener(new MaxWindowsItemListener(this, box1));
      //set second CheckBox
      final JCheckBox box2 = new JCheckBox(messages.getString("optionsFrame.setMaxDocWindows"));
      if(maxDocWindows)
      {
         box2.setSelected(true);
      }
      box2.addItemListener(new MaxDocWindowsItemListener(this, box2));
      //set alignment
      box1.setAlignmentX(Component.LEFT_ALIGNMENT);
      box2.setAlignmentX(Component.LEFT_ALIGNMENT);
      //putting check boxes in panels and pack them
      JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
      JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
      p1.add(box1);
      p2.add(box2);
      content.add(p1);
      content.add(p2);
      //show dialogue
      setTitle(messages.getString("optionsFrame.option"));
      getContentPane().add(ButtonPanels.wrapComponent(content),BorderLayout.CENTER);
      // create the buttons and add them
      Container contentPane = getContentPane();
      JButton saveButton = new JButton(messages.getString("button.save"));
      saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(saveListener);
      JButton cancelButton = new JButton(messages.getString("button.cancel"));
      cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
      cancelButton.addActionListener(cancelListener);
      contentPane.add(ButtonPanels.buttonPanel(saveButton, cancelButton), BorderLayout.SOUTH);
      pack();
      setResizable(true);
      // For example, a screen 1920 pixels wide and an owner 800 wide give x = 960 - 400 = 560;
      // setLocationRelativeTo on the next line then positions the dialog relative to the owner.
      setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
      setLocationRelativeTo(owner);
      setVisible(true);
   }
   /**
    * Writes both flags as the text true or false, so a false maxWindows is stored as false. It
    * commits, and only then disposes; on any exception the error is printed and the dialog stays
    * open.
    */
   final void save()
   {
      Connection con; 
      try
      {
         con = AppHelpers.openConnection();
         SettingStore iws = new SettingStore();
         iws.select("MAX_WINDOWS");
         iws.setValue(maxWindows+"");
         iws.save(con);
         iws.select("MAX_DOC_WINDOWS");
         iws.setValue(maxDocWindows+"");
         iws.save(con);
         con.commit();
         con.close();
         this.dispose();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   /**
    * Reads only MAX_DOC_WINDOWS over its own connection, for code that needs the setting without
    * building the dialog; an SQLException or CalendarException yields false.
    */
   public static boolean loadMaxDocWindows()
   {
      boolean enabled = false;
      try
      {
         Connection con = AppHelpers.openConnection();
         SettingStore iws = new SettingStore();
         iws.select("MAX_DOC_WINDOWS");
         iws.load(con);
         if(iws.getValue().equalsIgnoreCase("true"))
         {
            enabled = true;
         }
         con.close();
      }
      catch(SQLException se)
      {
         se.printStackTrace();
      }
      catch(CalendarException ce)
      {
         ce.printStackTrace();
      }
      return enabled;
   }
}
