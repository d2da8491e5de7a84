/*
 * Builds a modal contact dialog with a logo on the left, localized text and three clickable link
 * labels in the centre, and an OK button at the bottom. Localized strings and the font family come
 * from the Messages object passed in. Each link label gets its own mouse listener. The Escape
 * binding and the OK action both close the dialog through dispose, and a window listener moves
 * focus to OK when the dialog first opens.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

public final class ContactDialog extends JDialog {

    private Messages resources;

    public ContactDialog(JFrame frame, Messages resources) {
        // The dialog is modal, so the caller blocks in setVisible until it is disposed; the empty
        // title is replaced once resources have been stored.
        super(frame, "", true);

        var rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child holds focus, and
        // the input-map key must match the action-map key.
        var inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        var actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ContactDialogEscapeAction(this));

        this.resources = resources;
        // A close request from the window frame neither hides nor disposes the dialog by itself,
        // so dismissal goes through the Escape and OK actions.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(this.resources.getString("ccFrame.contactUs"));
        var accountCp = new JPanel();
        accountCp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        var logoContainer = new JPanel();
        logoContainer.setBackground(Color.WHITE);
        logoContainer.add(new JLabel(IconLoader.loadIcon("images/garsazo.jpg")));
        logoContainer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        accountCp.add(logoContainer);
        getContentPane().add(accountCp, BorderLayout.WEST);

        var linksPanel = new JPanel();
        linksPanel.setLayout(new BoxLayout(linksPanel, BoxLayout.PAGE_AXIS));
        // In this HTML label the font family comes from resources, and the company name is set
        // bold at 12px inside otherwise normal 10px text.
        linksPanel.add(new JLabel("<html><font style='font-family:" + this.resources.getFontFamily() + ";font-size:10px;font-weight:normal'>   <font style='font-weight:bold;font-size:12px'>" + this.resources.getString("contactBox.company") + "</font><br><i>- " + this.resources.getString("contactBox.slogan") + "</i> <br><br> " + this.resources.getString("contactBox.enquires") + ":  <br></font></html>"));
        var emailLink = new JLabel("info@company.example");
        emailLink.setForeground(Color.BLUE);
        // Blue text plus a mouse listener makes the plain label behave like a hyperlink.
        emailLink.addMouseListener(new EmailLinkMouseListener(this));
        linksPanel.add(emailLink);
        linksPanel.add(new JLabel("<html><font style='font-family:" + this.resources.getFontFamily() + ";font-size:10px;font-weight:normal'><br> " + this.resources.getString("contactBox.support") + ": <br> </font> </html>"));
        var supportLink = new JLabel("support@company.example");
        supportLink.setForeground(Color.BLUE);
        supportLink.addMouseListener(new SupportLinkMouseListener(this));
        linksPanel.add(supportLink);
        linksPanel.add(new JLabel("<html><font style='font-family:" + this.resources.getFontFamily() + ";font-size:10px;font-weight:normal'><br> " + this.resources.getString("contactBox.website") + ":  <br> </font> </html>"));
        var websiteLink = new JLabel("https://www.company.example");
        websiteLink.setForeground(Color.BLUE);
        websiteLink.addMouseListener(new WebsiteLinkMouseListener(this));
        linksPanel.add(websiteLink);
        linksPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 5));
        getContentPane().add(linksPanel, BorderLayout.CENTER);
        var okButton = new JButton(this.resources.getString("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));

        var okAction = new ContactDialogOkAction(this);
        okButton.addActionListener(okAction);

        var buttonsCp = new JPanel();
        buttonsCp.add(okButton);
        getRootPane().setDefaultButton(okButton);
        // Binding Enter at window level runs the OK action wherever focus is inside the dialog,
        // alongside the default-button setting.
        getRootPane().registerKeyboardAction(okAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().add(buttonsCp, BorderLayout.SOUTH);
        addWindowListener(new FocusOkButtonOnOpenListener(this, okButton));
        // pack must come before setLocationRelativeTo, which centres the dialog on the frame using
        // the packed size.
        pack();
        setResizable(false);
        setLocationRelativeTo(frame);
    }
}
