/*
 * Builds a modal contact box with a logo on the left, localized headings and three clickable link
 * labels in the middle, and an OK button at the bottom. Every piece of text comes from the shared
 * Messages object, and each link label hands its clicks to its own mouse listener. Escape, Enter
 * and the OK button all dispose the dialog. The window's own close button is set to do nothing.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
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
import javax.swing.KeyStroke;

import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class ContactDialog extends JDialog
{
  private Messages messages;
  
  public ContactDialog(JFrame optionsFrame, Messages messages)
  {
    // Modal, with an empty title; the localized title is set once messages has been stored below.
    super(optionsFrame, "", true);

    final JRootPane rootPane = this.getRootPane();
    // Escape goes into the ancestor-of-focused map, so it works wherever focus sits inside the
    // dialog, and runs the action that disposes it.
    final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    final ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeCloseAction(this));
    this.messages = messages;
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.setTitle(this.messages.getString("ccFrame.contactUs"));
    final JPanel panel;
    (panel = new JPanel()).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    final JPanel panel2 = new JPanel();
    panel2.add(new JLabel(IconLoader.loadIcon("images/garsazo.png")));
    panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel.add(panel2);
    this.getContentPane().add(panel, "West");
    final JPanel panel3 = new JPanel();
    (panel3).setLayout(new BoxLayout(panel3, BoxLayout.PAGE_AXIS));
    // Each text block is an HTML label whose font family is taken from messages, so its styling
    // follows whatever family that object reports.
    panel3.add(new JLabel("<html><font style='font-family:" + this.messages
        .getFontFamily() + ";font-size:10px;font-weight:normal'>" + "   " + "<font style='font-weight:bold;font-size:12px'>" + this.messages
        .getString("contactBox.company") + "</font><br><i>- " + this.messages.getString("contactBox.slogan") + "</i> <br><br> " + this.messages
        .getString("contactBox.enquires") + ":  <br>" + "</font></html>"));
    // Link labels are plain blue text, and the attached listeners give them their click behaviour.
    final JLabel label = new JLabel("info@vendor.example");
    label.setForeground(Color.BLUE);
    label.addMouseListener(new MailtoInfoLinkListener(this));
    panel3.add(label);
    panel3.add(new JLabel("<html><font style='font-family:" + this.messages
        .getFontFamily() + ";font-size:10px;font-weight:normal'>" + "<br> " + this.messages
        .getString("contactBox.support") + ": <br> " + "</font> " + "</html>"));
    final JLabel label2 = new JLabel("support@vendor.example");
    label2.setForeground(Color.BLUE);
    label2.addMouseListener(new MailtoSupportLinkListener(this));
    panel3.add(label2);
    panel3.add(new JLabel("<html><font style='font-family:" + this.messages
        .getFontFamily() + ";font-size:10px;font-weight:normal'>" + "<br> " + this.messages
        .getString("contactBox.website") + ":  <br> " + "</font> " + "</html>"));
    final JLabel label3;
    (label3 = new JLabel("https://www.vendor.example")).setForeground(Color.BLUE);
    label3.addMouseListener(new WebsiteLinkListener(this));
    panel3.add(label3);
    panel3.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 5));
    this.getContentPane().add(ButtonPanels.wrapComponent(panel3), "Center");
    final JButton okButton;
    (okButton = new JButton(this.messages.getString("button.ok"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
    final OkButtonListener actionListener = new OkButtonListener(this);
    okButton.addActionListener(actionListener);
    // Enter reuses the OK button's listener, so pressing it closes the dialog exactly as a click
    // does.
    this.getRootPane().registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 2);
    this.getContentPane().add(ButtonPanels.singleButtonPanel(okButton), "South");
    // Gives the OK button focus as soon as the window opens.
    this.addWindowListener(new FocusButtonOnOpenListener(this, okButton));
    // Packing comes before positioning so that setLocationRelativeTo centres the dialog on its
    // final size.
    this.pack();
    this.setResizable(false);
    this.setLocationRelativeTo(optionsFrame);
  }
}
