/*
 * Modal dialog for page setup: paper size, orientation and the left and right margins. The
 * constructor loads the four stored settings over built-in defaults. buildUi must then be called;
 * it builds the form through createPaperPanel, which also reads all paper sizes from the database
 * for a combo box. The combo box and radio-button listeners receive this dialog, and the margins
 * are read from the spinners only when save runs. save writes all four settings, commits and
 * disposes, while cancel and Escape dispose without writing.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import com.garsazo.calendar.data.PaperSettings;
import com.garsazo.calendar.data.SettingStore;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.CalendarException;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class PaperDialog
extends
    JDialog
{
   private JFrame owner;
   private Messages messages;
   private ActionListener saveListener;
   private ActionListener cancelListener;
   /**
    * Defaults used when the store returns an empty value or loading fails; paperSize is matched
    * against paper names and orientation against PORTRAIT or LANDSCAPE.
    */
   String paperSize = "0";
   String orientation = "LANDSCAPE";
   /**
    * Only the spinners' starting values; save reads the spinners, not these fields.
    */
   private int marginLeft = 10;
   private int marginRight = 10;
   /**
    * Created in createPaperPanel, so save relies on buildUi having run first.
    */
   private JSpinner leftSpinner;
   private JSpinner rightSpinner;
   
   public PaperDialog(JFrame owner, Messages message)
   {
      super(owner,"",true);
      JRootPane root = getRootPane();
      InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // Escape works from any focused descendant of the root pane and closes the dialog without
      // saving.
      im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      ActionMap am = root.getActionMap();
      am.put("escape", new ClosePaperAction(this));
      saveListener = new SavePaperListener(this);
      cancelListener = new CancelPaperListener(this);
      
      this.owner = owner;
      this.messages = message;
      
      // A failed connection or load is only printed, and settings not yet read keep their
      // defaults.
      try
      {
         Connection con = AppHelpers.openConnection();
         SettingStore iws = new SettingStore();
         iws.select("PAPER_SIZE");
         iws.load(con);
         // An empty stored value keeps the default, so an empty store yields paper size 0 and
         // LANDSCAPE.
         if(iws.getValue().length() > 0)
         {
            paperSize = iws.getValue();
         }
         iws.select("ORIENTATION");
         iws.load(con);
         if(iws.getValue().length() > 0)
         {
            orientation = iws.getValue();
         }
         iws.select("MARGIN_LEFT");
         iws.load(con);
         if(iws.getValue().length() != 0)
         {
            // The stored text must be a whole number; otherwise Integer.parseInt throws
            // NumberFormatException, which is not among the exceptions caught below.
            marginLeft = Integer.parseInt(iws.getValue());
         }
         iws.select("MARGIN_RIGHT");
         iws.load(con);
         if(iws.getValue().length() != 0)
         {
            marginRight = Integer.parseInt(iws.getValue());
         }
         con.close();
      }
      catch(CalendarException ce)
      {
         ce.printStackTrace();
      }
      catch(SQLException se)
      {
         se.printStackTrace();
      }
      
      
   }
   /**
    * Call once after construction; because the dialog is modal, setVisible at the end blocks the
    * caller until the dialog is disposed.
    */
   public final void buildUi()
   {
      //setting the main content
      JPanel content = new JPanel();
      content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
      content.add(AppHelpers.createLabel(messages,"textMesg.paper")); 
      
      JPanel paperPanel = createPaperPanel();
      content.add(paperPanel);
      setTitle(messages.getString("paperFrame.paper"));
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
      // setLocationRelativeTo then positions the dialog relative to the owner.
      setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
      setLocationRelativeTo(owner);
      setVisible(true);
   }
   private JPanel createPaperPanel()
   {
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
      JPanel main = new JPanel(new FormLayout());
      main.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      
      JLabel paperSizeLabel = new JLabel(messages.getString("paperFrame.paperSize")+" : ");
      //add paper size label in GUI
      main.add(paperSizeLabel);
      //collect all data from DB and putting the same in a vector( for a combo box)
      ArrayList<PaperSettings> arraylist = new ArrayList<PaperSettings>();
      // Fallback passed to setSelectedItem when no loaded paper's name matches paperSize.
      PaperSettings ps = new PaperSettings();
      try
      {
         Connection con = AppHelpers.openConnection();
         // If loading fails, the list stays empty and the combo box shows no papers.
         arraylist = PaperSettings.loadAll(con, false);
         con.close();
      }
      catch(CalendarException ce)
      {
         ce.printStackTrace();
      }
      catch(SQLException se)
      {
         se.printStackTrace();
      }
      for (PaperSettings paper : arraylist) 
      {
         // Appending an empty string turns the name into text before a case-insensitive
         // comparison, and the break keeps the first match; a stored value x would match a paper
         // named X.
         if((paper.getName()+"").equalsIgnoreCase(paperSize))
         {
            ps = paper;
            break;
         }
      }
      //saving the data in a vector for comboBox
      Vector<PaperSettings> vector = new Vector<PaperSettings>(arraylist);
      final JComboBox paperCombo = new JComboBox(vector);
      // The selection is set before the item listener is added, so the initial choice does not
      // fire it.
      paperCombo.setSelectedItem(ps);
      paperCombo.addItemListener(new PaperSizeItemListener(this, paperCombo));
      main.add(paperCombo);
      
      //orientation component set
      JLabel orientationLabel = new JLabel(messages.getString("paperFrame.orientation")+" : ");
      main.add(orientationLabel);
      JPanel orientationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
      ButtonGroup orientationGroup = new ButtonGroup();
      JRadioButton portraitButton = new JRadioButton(messages.getString("paperFrame.portrait"));
      portraitButton.addActionListener(new PortraitListener(this));
      JRadioButton landscapeButton = new JRadioButton(messages.getString("paperFrame.landscape"));
      landscapeButton.addActionListener(new LandscapeListener(this));
      // Matching here is case-sensitive, unlike the paper name, so a stored value other than
      // exactly PORTRAIT or LANDSCAPE leaves both buttons clear.
      if(orientation.equals("PORTRAIT"))
      {
         portraitButton.setSelected(true);
      }
      else if(orientation.equals("LANDSCAPE"))
      {
         landscapeButton.setSelected(true);
      }
      // Grouping makes the two radio buttons mutually exclusive.
      orientationGroup.add(portraitButton);
      orientationGroup.add(landscapeButton);
      orientationPanel.add(portraitButton);
      orientationPanel.add(landscapeButton);
      main.add(orientationPanel);
      
      JLabel marginLabel = new JLabel(messages.getString("paperFrame.margin")+" : ");
      main.add(marginLabel);
      JPanel marginPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
      marginPanel.add(new JLabel(messages.getString("paperFrame.left")));
      marginPanel.add(Box.createHorizontalStrut(10));
     
      // Margins are limited to 10 through 50 in steps of 1; SpinnerNumberModel throws
      // IllegalArgumentException if the loaded value lies outside that range, such as a stored 60.
      SpinnerNumberModel snmMargin1 = new SpinnerNumberModel(marginLeft, 10, 50, 1);
      leftSpinner = new JSpinner(snmMargin1);
      marginPanel.add(leftSpinner);
      marginPanel.add(Box.createHorizontalStrut(20));
      marginPanel.add(new JLabel(messages.getString("paperFrame.right")));
      marginPanel.add(Box.createHorizontalStrut(10));
      SpinnerNumberModel snmMargin2 = new SpinnerNumberModel(marginRight, 10, 50, 1);
      rightSpinner = new JSpinner(snmMargin2);
      marginPanel.add(rightSpinner);
      
      main.add(marginPanel);
      panel.add(main);
      return panel;
   }
   /**
    * Stores paperSize and orientation from the fields and the margins from the spinners' current
    * values, so a left spinner at 15 is saved as the text 15. It commits before disposing; on any
    * exception the error is printed and the dialog stays open.
    */
   final void save()
   {
      Connection con; 
      try
      {
         con = AppHelpers.openConnection();
         SettingStore iws = new SettingStore();
         iws.select("PAPER_SIZE");
         iws.setValue(paperSize);
         iws.save(con);
         iws.select("ORIENTATION");
         iws.setValue(orientation);
         iws.save(con);
         iws.select("MARGIN_LEFT");
         iws.setValue(leftSpinner.getValue().toString());
         iws.save(con);
         iws.select("MARGIN_RIGHT");
         iws.setValue(rightSpinner.getValue().toString());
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
}
