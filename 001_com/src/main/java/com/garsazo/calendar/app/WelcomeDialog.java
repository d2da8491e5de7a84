/*
 * Shows a modal welcome dialog with a logo, HTML welcome text, a "don't show" check box, a guide
 * button and a start button. During construction it reads SHOW_WIZARD through LicenseManager, and
 * only the exact value "false" clears showWizard, which pre-ticks the check box. The check box,
 * buttons and window get listener classes that receive this dialog. saveAndClose writes showWizard
 * back as "true" or "false" and disposes the dialog. Database errors on either read or write are
 * caught and ignored.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

/**
 * This class represents the welcome dialog.
 *
 */
public final class WelcomeDialog extends JDialog {

    /** Indicates whether to show the wizard on startup. */
    boolean showWizard = true;

    /** Reference to the parent frame. */
    private final JFrame owner;

    /** Reference for the application Messages. */
    Messages messages;

    /**
     * Constructs a new instance. Sets initial properties and adds widgets
     * including icons and text.
     *
     * @param owner    the parent frame for the dialog.
     * @param messages the application Messages.
     */
    public WelcomeDialog(JFrame owner, Messages messages) {
        super(owner, "", true);

        // Kept for centring the dialog on the owner once it is packed.
        this.owner = owner;

        // If opening the connection or loading fails, showWizard keeps its default of true.
        try {
            // Check the user's setting for showing the wizard.
            final Connection con = AppUtils.openConnection();
            final LicenseManager lm = new LicenseManager();
            lm.setKeyName("SHOW_WIZARD");
            lm.load(con);
            // equals is exact and case-sensitive, so "false" clears the flag, while "FALSE" or
            // "no" leave it true.
            if (lm.getKeyValue().equals("false")) {
                showWizard = false;
            }
            con.close();
        } catch (final SQLException | DataException e) { }

        this.messages = messages;
        setTitle(this.messages.getString("unregisteredBox.name"));

        // Set up application logo.
        JPanel logoPanel = new JPanel();
        logoPanel.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
        getContentPane().add(logoPanel, BorderLayout.WEST);

        // Add welcome text at the top of the form.
        final String welcomeTitle = this.messages.getString("unregisteredBox.welcometitle");
        JTextArea titleText = new JTextArea(welcomeTitle);
        titleText.setBorder(new EmptyBorder(5, 10, 5, 10));
        titleText.setFont(new Font(titleText.getFont().getName(), Font.BOLD,
                PlatformUtil.getScaledSize(12)));
        titleText.setEditable(false);
        titleText.setBackground(getBackground());

        // Prepare text in main pane.
        JPanel mainPane = new JPanel();
        mainPane.setBorder(new EmptyBorder(5, 5, 5, 15));
        mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));

        // Add a check box to control whether the wizard will be shown.
        final JCheckBox dontShowCbx = new JCheckBox(
                this.messages.getString("unregisteredBox.welcomeDontShow"));
        // The box means "don't show", so it is ticked when showWizard is false, the inverse of the
        // flag.
        if (!showWizard) {
            dontShowCbx.setSelected(true);
        }
        // The listener gets both the dialog and the check box, so it can read the box state and
        // update the dialog.
        ActionListener cbxListener = new WelcomeCheckBoxListener(this, dontShowCbx);
        dontShowCbx.addActionListener(cbxListener);
        // Keyboard traversal skips the check box; it can still be toggled with the mouse.
        dontShowCbx.setFocusable(false);

        String txt = "";
        final String btnCol = "#000000";
        String fontAttr = "font-family:" + this.messages.getFontFamily();

        // Same HTML structure as the licence text: a 16px bold title, then three statements
        // separated by blank lines.
        StringBuilder builder = new StringBuilder("<html><body><br>");
        builder.append("<font style='").append(fontAttr);
        builder.append(";font-size:10px;font-weight:normal;");
        builder.append("color:").append(btnCol).append("'>");
        builder.append("<font style='font-weight:bold;font-size:16px;");
        builder.append("color:").append(btnCol).append("'>");
        builder.append(" ");
        builder.append(this.messages.getString("unregisteredBox.welcometitle"));
        builder.append("</font> <br><br> ");
        builder.append(this.messages.getString("unregisteredBox.welcomeStmt1"));
        builder.append("<br><br>");
        builder.append(this.messages.getString("unregisteredBox.welcomeStmt3"));
        builder.append("<br><br>");
        builder.append(this.messages.getString("unregisteredBox.welcomeStmt4"));
        builder.append("<br><br>");
        builder.append("</body></html>");
        txt = builder.toString();
        mainPane.add(new JLabel(txt));

        mainPane.add(dontShowCbx);

        getContentPane().add(mainPane, BorderLayout.CENTER);

        // Set up the label fonts.
        JLabel shortLabel = new JLabel();
        // Both fonts use the default label family at scaled size 14: bold f for the guide button
        // and plain g for the start button.
        final Font f = new Font(shortLabel.getFont().getName(), Font.BOLD,
                PlatformUtil.getScaledSize(14));
        final Font g = new Font(shortLabel.getFont().getName(), Font.PLAIN,
                PlatformUtil.getScaledSize(14));

        // Set up buttons and listeners.
        JButton guideBtn = new JButton(this.messages.getString("unregisteredBox.welcomeButtonGuide"));
        ActionListener guideListener = new WelcomeGuideListener(this);
        guideBtn.setFont(f);
        guideBtn.setIcon(IconLoader.loadIcon("images/guide20.png"));
        guideBtn.addActionListener(guideListener);

        JButton startBtn = new JButton(this.messages.getString("unregisteredBox.welcomeButtonUsing"));
        startBtn.setFont(g);
        startBtn.setIcon(IconLoader.loadIcon("images/start20.png"));
        startBtn.addActionListener(new WelcomeStartListener(this));

        // Set up button panel.
        JPanel buttonPnl = new JPanel();
        buttonPnl.setBorder(new EmptyBorder(5, 5, 10, 5));
        buttonPnl.add(guideBtn);
        buttonPnl.add(startBtn);
        getContentPane().add(buttonPnl, BorderLayout.SOUTH);

        // Display dialog.
        pack();
        setResizable(false);
        // Enter triggers startBtn as the root pane's default button, even though initial focus is
        // requested for guideBtn.
        getRootPane().setDefaultButton(startBtn);
        guideBtn.requestFocusInWindow();
        // Centred after pack so the final size is used.
        setLocationRelativeTo(owner);

        // The default close operation is left unchanged, so closing the window hides it as well as
        // notifying this listener.
        final WelcomeWindowListener windowListener = new WelcomeWindowListener(this);
        addWindowListener(windowListener);
    }

    /**
     * Save the showWizard setting and close the dialog.
     */
    final void saveAndClose() {
        try {
            final Connection con = AppUtils.openConnection();
            final LicenseManager lm = new LicenseManager();
            lm.setKeyName("SHOW_WIZARD");
            // Concatenating with "" gives "true" or "false", which matches the string the
            // constructor compares against.
            lm.setKeyValue(showWizard + "");
            lm.save(con);
            con.close();
        } catch (final SQLException | DataException e) { }

        // Runs even if the save failed, since those exceptions are swallowed above.
        dispose();
    }
}
