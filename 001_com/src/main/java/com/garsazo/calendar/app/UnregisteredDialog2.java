/*
 * Builds a modal dialog that describes licensing to an unregistered user and links to the order
 * page. The constructor does all the work and does not make the dialog visible, so the caller must
 * show it. It binds Escape to close the dialog and puts a logo on the west. The centre holds a
 * vertical stack of two HTML labels, a red order link and a money-back note. OK and Close buttons
 * go in the south, then the dialog packs and centres on the owner. All text comes from Messages
 * keys, and the Messages font family is embedded in inline CSS.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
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

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * This class represents the dialog for unregistered users to purchase a
 * license.
 *
 */
public final class UnregisteredDialog2 extends JDialog {

    /** Reference for the application Messages. */
    private Messages messages;
    /**
     * Package-private, so classes in this package can read the parent frame from the dialog.
     */
    JFrame owner;

    /**
     * Constructs a new instance. Sets initial properties and adds widgets
     * including icons and text.
     *
     * @param owner    the parent frame for the dialog.
     * @param messages the application Messages.
     */
    public UnregisteredDialog2(JFrame owner, Messages messages) {
        // Modal dialog with an empty title for now; the real title needs the messages field, which
        // is assigned further down.
        super(owner, "", true);

        this.owner = owner;

        // Set 'Escape' key to close dialog.
        final JRootPane rootPane = getRootPane();
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child component has focus inside the
        // dialog.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The "escape" string links this input-map entry to the action-map entry below, so the two
        // keys must match.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeCloseAction(this));
        this.messages = messages;
        setTitle(this.messages.getString("unregisteredBox.name"));

        // Set up application logo.
        JPanel logoPanel = new JPanel();
        logoPanel.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
        getContentPane().add(logoPanel, BorderLayout.WEST);

        // Prepare text in main pane.
        JPanel mainPane = new JPanel();
        // EmptyBorder takes top, left, bottom, right, so the text gets a wider right margin of 15.
        mainPane.setBorder(new EmptyBorder(5, 5, 5, 15));
        // Y_AXIS stacks the children top to bottom in the order they are added below.
        mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));

        String txt = "";
        // Black text colour, reused in both HTML blocks.
        final String btnCol = "#000000";
        String fontAttr = "font-family:" + this.messages.getFontFamily();

        // The leading html tag makes JLabel render the string as HTML: an outer 10px normal font
        // wraps an inner 16px bold title.
        StringBuilder builder = new StringBuilder("<html><body><br>");
        builder.append("<font style='").append(fontAttr);
        builder.append(";font-size:10px;font-weight:normal;");
        builder.append("color:").append(btnCol).append("'>");
        builder.append("<font style='font-weight:bold;font-size:16px;");
        builder.append("color:").append(btnCol).append("'>");
        builder.append(" ");
        builder.append(this.messages.getString("unregisteredBox.licenseDetailstitle"));
        builder.append("</font> <br><br> ");
        builder.append(this.messages.getString("unregisteredBox.licenseDetails1"));
        builder.append("<br><br>");
        builder.append("<u>");
        builder.append(this.messages.getString("unregisteredBox.licenseDetails3"));
        builder.append("</u><br>");
        builder.append(this.messages.getString("unregisteredBox.licenseDetails4"));
        // Each "<br>- " starts a dash line of the form statement, colon, italic detail, using the
        // pairs Stmt4/4a, Stmt5/5a and Stmt6/6a.
        builder.append("<br>- ");
        builder.append(this.messages.getString("unregisteredBox.trialVersionStmt4"));
        builder.append(" : ");
        builder.append("<i>");
        builder.append(this.messages.getString("unregisteredBox.trialVersionStmt4a"));
        builder.append("</i>");
        builder.append("<br>- ");
        builder.append(this.messages.getString("unregisteredBox.trialVersionStmt5"));
        builder.append(" : ");
        builder.append("<i>");
        builder.append(this.messages.getString("unregisteredBox.trialVersionStmt5a"));
        builder.append("</i>");
        builder.append("<br>- ");
        builder.append(this.messages.getString("unregisteredBox.trialVersionStmt6"));
        builder.append(" : ");
        builder.append("<i>");
        builder.append(this.messages.getString("unregisteredBox.trialVersionStmt6a"));
        builder.append("</i>");
        builder.append("<br><br>");
        builder.append("</body></html>");
        txt = builder.toString();
        mainPane.add(new JLabel(txt));

        // Add link to order page.
        JLabel shortLabel = new JLabel();
        // Keeps the family of a plain label's default font, but makes it bold and scales 14
        // through PlatformUtil.
        final Font f = new Font(shortLabel.getFont().getName(), Font.BOLD,
                PlatformUtil.getScaledSize(14));
        JLabel orderLbl;

        JPanel linkPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The price message is passed in the array as a parameter of the licenseDetails10 text.
        orderLbl = new JLabel(this.messages.getString(
                "unregisteredBox.licenseDetails10",
                new String[]{this.messages.getString("ccFrame.price")}));
        orderLbl.setFont(f);
        orderLbl.setForeground(PlatformUtil.getColor("#FF0000"));
        // The click and hover behaviour that makes this label act as a link comes from
        // LinkMouseListener2.
        orderLbl.addMouseListener(new LinkMouseListener2(this));
        linkPnl.add(orderLbl);
        // BoxLayout aligns children by alignmentX, so panels and labels need the same left
        // alignment to line up along one edge.
        linkPnl.setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPane.add(linkPnl);

        // Add money back guarantee notice.
        final Font g = new Font(shortLabel.getFont().getName(),
                Font.ITALIC, PlatformUtil.getScaledSize(12));
        // Zero gaps plus the 20-pixel left border below indent the note relative to the order
        // link.
        JPanel moneyPnl = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        JLabel moneyLbl = new JLabel(this.messages.getString("unregisteredBox.moneyback1"));
        moneyLbl.setFont(g);
        moneyPnl.add(moneyLbl);
        moneyPnl.setBorder(new EmptyBorder(0, 20, 0, 0));
        moneyPnl.setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPane.add(moneyPnl);

        // Add further license text.
        builder = new StringBuilder("<html><body><br>");
        builder.append("<font style='").append(fontAttr);
        builder.append(";font-size:10px;font-weight:normal;");
        builder.append("color:").append(btnCol).append("'>");
        builder.append("<u>").append(this.messages.getString("unregisteredBox.licenseDetails11"));
        builder.append("</u><br>");
        builder.append(this.messages.getString("unregisteredBox.licenseDetails12"));
        builder.append("<br><br>");
        builder.append("</body></html>");
        txt = builder.toString();
        mainPane.add(new JLabel(txt));

        getContentPane().add(mainPane, BorderLayout.CENTER);

        // Set up buttons and listeners.
        JButton okBtn = new JButton(this.messages.getString("unregisteredBox.licenseDetails13"));
        // The listener gets the dialog so it can act on it when OK is pressed.
        ActionListener okListener = new UnregisteredOkListener(this);
        okBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okBtn.addActionListener(okListener);

        JButton closeBtn = new JButton(this.messages.getString("button.close"));
        closeBtn.addActionListener(new CloseDialogListener(this));

        // Set up button panel.
        JPanel buttonPnl = new JPanel();
        buttonPnl.setBorder(new EmptyBorder(5, 5, 10, 5));
        buttonPnl.add(okBtn);
        buttonPnl.add(closeBtn);
        getContentPane().add(buttonPnl, BorderLayout.SOUTH);

        // Display dialog.
        pack();
        // Locks the packed size so the fixed HTML layout is not stretched.
        setResizable(false);
        setLocationRelativeTo(owner);
    }
}
