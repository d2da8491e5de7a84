/*
 * Builds a modal dialog with a logo on the left, localized company text and three blue clickable
 * address labels in the middle, and an OK button at the bottom. Escape runs ContactCloseAction,
 * while the OK button and the Enter key both run one DisposeDialogListener. Each clickable label
 * gets its own mouse listener that holds this dialog. The constructor lays out, packs and
 * positions the dialog but does not show it, so the caller makes it visible.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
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

import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class ContactUsDialog extends JDialog {

    private Messages messages;

    public ContactUsDialog(JFrame frame, Messages messages) {
        // The title starts empty because messages is stored only further down; the title is set
        // once that field is assigned. Passing true makes the dialog modal.
        super(frame, "", true);

        JRootPane rootPane = getRootPane();
        // With this input map, Escape fires whenever focus is anywhere inside the dialog's root
        // pane.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ContactCloseAction(this));
        this.messages = messages;
        // The title-bar close button does nothing by default, so the dialog closes through Escape,
        // OK or Enter unless a window listener handles closing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(this.messages.getString("ccFrame.contactUs"));

        {
            JPanel jPanel = new JPanel();
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            {
                JPanel contactUs = new JPanel();
                contactUs.setBackground(Color.WHITE);
                contactUs.add(new JLabel(IconLoader.loadIcon("images/garsazo.jpg")));
                contactUs.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                jPanel.add(contactUs);
            }
            getContentPane().add(jPanel, BorderLayout.WEST);
        }
        {
            JPanel jPanel = new JPanel();
            jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
            {
                // HTML label whose font family comes from Messages; the company name is bold at
                // 12px, and the slogan and enquiries caption are 10px.
                JLabel label = new JLabel(
                        "<html><font style='font-family:" + this.messages.getFontFamily() + ";font-size:10px;font-weight:normal'>" +
                                "   <font style='font-weight:bold;font-size:12px'>" + this.messages.getString("contactBox.company") + "</font><br>" +
                                "<i>- " + this.messages.getString("contactBox.slogan") + "</i> <br><br>" +
                                " " + this.messages.getString("contactBox.enquires") + ":  <br></font></html>");
                jPanel.add(label);
            }
            {
                JLabel label = new JLabel("info@calendar-vendor.example");
                label.setForeground(Color.BLUE);
                // The label looks like a link only because of its blue color; clicks reach
                // InfoMailLinkListener, which holds this dialog.
                label.addMouseListener(new InfoMailLinkListener(this));
                jPanel.add(label);
            }
            {
                JLabel label = new JLabel(
                        "<html><font style='font-family:" + this.messages.getFontFamily() + ";font-size:10px;font-weight:normal'>" +
                                "<br> " + this.messages.getString("contactBox.support") + ": <br> </font> </html>"
                );
                jPanel.add(label);
            }
            {
                JLabel label = new JLabel("support@calendar-vendor.example");
                label.setForeground(Color.BLUE);
                label.addMouseListener(new SupportMailLinkListener(this));
                jPanel.add(label);
            }
            {
                JLabel label = new JLabel(
                        "<html><font style='font-family:" + this.messages.getFontFamily() + ";font-size:10px;font-weight:normal'>" +
                                "<br> " + this.messages.getString("contactBox.website") +
                                ":  <br> </font> </html>"
                );
                jPanel.add(label);
            }
            {
                JLabel label = new JLabel("https://www.calendar-vendor.example");
                label.setForeground(Color.BLUE);
                label.addMouseListener(new WebsiteLinkListener(this));
                jPanel.add(label);
            }
            // A left inset of 15 keeps the text column apart from the logo panel.
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 5));
            getContentPane().add(jPanel, BorderLayout.CENTER);
        }
        {
            JButton button = new JButton(this.messages.getString("button.ok"));
            button.setIcon(IconLoader.loadIcon("images/ok16.png"));
            // One listener instance serves both the button click and the Enter binding below.
            DisposeDialogListener actionListener = new DisposeDialogListener(this);
            button.addActionListener(actionListener);
            JPanel jPanel2 = new JPanel();
            jPanel2.add(button);
            // Enter is bound twice: once as the root pane's default button, and once as a
            // window-wide keyboard action that calls the same listener directly.
            getRootPane().setDefaultButton(button);
            getRootPane().registerKeyboardAction(
                    actionListener,
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW
            );
            getContentPane().add(jPanel2, BorderLayout.SOUTH);
            // Registered as a window listener together with the OK button, so window events can
            // act on that button.
            this.addWindowListener(new FocusButtonOnOpenListener(this, button));
        }
        // pack runs first so the dialog has its final size before setLocationRelativeTo centers it
        // over the frame.
        pack();
        setResizable(false);
        setLocationRelativeTo(frame);
    }
}
