/*
 * Builds a modal dialog describing the license terms of the unregistered product. It shows the
 * application icon on the left, localised HTML text, a clickable price line and order and close
 * buttons. Escape and Close dispose it, the price label goes to PriceClickListener and the order
 * button to OkListener. The constructor only lays out, packs and centres the dialog, so the caller
 * must make it visible.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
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
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class LicenseDetailsDialog extends JDialog {
  private Messages messages;
  /**
   * Package-private; used here to centre the dialog.
   */
  JFrame owner;

  public LicenseDetailsDialog(JFrame owner, Messages messages) {
    super(owner, "", true);
    this.owner = owner;
    JRootPane rootPane = this.getRootPane();
    // Escape is bound at the root pane for any focused descendant, so it closes the dialog from
    // whichever child has focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeDismissAction(this));

    this.messages = messages;
    this.setTitle(this.messages.getMessage("unregisteredBox.name"));
    JPanel panel;
    (panel = new JPanel()).add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
    getContentPane().add(panel, BorderLayout.WEST);
    JPanel centerPanel = new JPanel();
    BoxLayout bol = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
    centerPanel.setLayout(bol);

    // Shared text colour for both HTML blocks below.
    String FONT_CONTENT_COLOR = "#000000";

    // Because the text starts with <html>, JLabel renders it as HTML. Message texts go in as they
    // are, so any markup they contain is rendered too. The font family comes from the Messages
    // instance.
    String strHTML = "<html><body><br><font style='font-family:"
        + this.messages.getFontFamily()
        + ";"
        + "font-size:10px;font-weight:normal;color:"
        + FONT_CONTENT_COLOR
        + "'>"
        + "<font style='font-weight:bold;font-size:16px;color:"
        + FONT_CONTENT_COLOR
        + "'> "
        + this.messages.getMessage("unregisteredBox.licenseDetailstitle")
        + "</font> "
        + "<br><br> "
        + this.messages.getMessage("unregisteredBox.licenseDetails1")
        + "<br>"
        + "<p style='padding-top:20;'>"
        + this.messages.getMessage("unregisteredBox.licenseDetails4")
        + "</p>"
        + "<p style='padding-top:8;padding-left:8;'> \u2022 "
        + this.messages.getMessage("unregisteredBox.trialVersionStmt4")
        + " : <i>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt4a")
        + "</i></p>"
        + "<p style='padding-top:8;padding-left:8;'> \u2022 "
        + this.messages.getMessage("unregisteredBox.trialVersionStmt5")
        + " : <i>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt5a")
        + "</i></p>"
        + "<br></body></html>";

    centerPanel.add(new JLabel(strHTML));

    // This label is never shown; it only supplies the default label font name for the two fonts
    // below.
    JLabel ptips = new JLabel();
    Font boldFont = new Font(ptips.getFont().getName(), Font.BOLD,
        AppIcons.scaleSize(14));

    JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    // The price message is passed as an argument into licenseDetails10, and the label is made bold
    // and coloured.
    JLabel linkLabel;
    (linkLabel = new JLabel(this.messages.getMessage("unregisteredBox.licenseDetails10", new String[] { this.messages
        .getMessage("ccFrame.price") }))).setFont(boldFont);
    linkLabel.setForeground(AppIcons.parseColor("A20606"));
    // Clicks on the label itself, not a button, trigger the price handler.
    linkLabel.addMouseListener(new PriceClickListener(this));
    linkPanel.add(linkLabel);
    // Sets the panel's x alignment to 0.0, the left edge, for the vertical BoxLayout.
    linkPanel.setAlignmentX(0.0f);
    centerPanel.add(linkPanel);

    Font italicFont = new Font(ptips.getFont().getName(), Font.ITALIC,
        AppIcons.scaleSize(12));

    // Zero gaps plus a 20-pixel left border indent the money-back line beneath the price line.
    JPanel moneyBackPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    JLabel moneyBackLabel;
    (moneyBackLabel = new JLabel(this.messages.getMessage("unregisteredBox.moneyback1"))).setFont(italicFont);
    moneyBackPanel.add(moneyBackLabel);
    moneyBackPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
    moneyBackPanel.setAlignmentX(0.0f);
    centerPanel.add(moneyBackPanel);

    // A second HTML block with the same font settings; its first message is underlined.
    String licenses = "<html><body><br>"
        + "<font style='font-family:"
        + this.messages.getFontFamily()
        + ";"
        + "font-size:10px;font-weight:normal;color:"
        + FONT_CONTENT_COLOR
        + "'>"
        + "<u>"
        + this.messages.getMessage("unregisteredBox.licenseDetails11")
        + "</u><br>"
        + this.messages.getMessage("unregisteredBox.licenseDetails12")
        + "<br><br></body></html>";

    centerPanel.add(new JLabel(licenses));

    getContentPane().add(ButtonPanels.wrapComponent(centerPanel),
        BorderLayout.CENTER);

    // Labelled from licenseDetails13 but handled by OkListener.
    JButton btnOrder = new JButton(this.messages.getMessage("unregisteredBox.licenseDetails13"));
    OkListener okListener = new OkListener(this);
    btnOrder.setIcon(IconLoader.loadIcon("images/ok16.png"));
    btnOrder.addActionListener(okListener);

    JButton btnClose = new JButton(this.messages.getMessage("button.close"));
    btnClose.addActionListener(new CloseListener(this));

    getContentPane().add(ButtonPanels.buttonPanel(btnOrder, btnClose),
        BorderLayout.SOUTH);

    // pack must come before setLocationRelativeTo, which centres using the packed size.
    pack();
    setResizable(false);
    setLocationRelativeTo(owner);
  }
}
