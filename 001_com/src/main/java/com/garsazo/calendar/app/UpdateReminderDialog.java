/*
 * Shows a modal dialog that prompts the user to update the application and offers three choices:
 * update, remind later and don't remind. Each button gets its own listener class, and each of
 * those receives this dialog. The title-bar close button does nothing by itself, so only
 * ReminderWindowListener reacts to it. saveReminderDate is package-private so those listeners can
 * call it. It stores today's date under LAST_UPDATE_REMINDER_DATE through LicenseManager, then
 * disposes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Reminder dialog prompting the user to update the application.
 */
public final class UpdateReminderDialog extends JDialog {

    /**
     * Constructs a new instance. Adds the content to the dialog.
     *
     * @param parent   the parent frame for the dialog.
     * @param messages the application Messages.
     */
    public UpdateReminderDialog(JFrame parent, Messages messages) {
        super(parent, "", true);  // Create a modal dialog.

        // Set dialog properties.
        setTitle(messages.getString("updateFrame.title"));

        // Set up application logo.
        JPanel logoPanel = new JPanel();
        logoPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        logoPanel.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
        getContentPane().add(logoPanel, BorderLayout.WEST);

        // Set up the content pane.
        final String titleText = "<html><body style='width: 230px;'><b>"
                + messages.getString("updateFrame.title")
                + "</b><br><br>"
                + messages.getString("updateFrame.mesg")
                + "<br><br></body></html>";

        // The body width of 230px makes the HTML label wrap its text at that width instead of
        // growing wide.
        JLabel label = new JLabel(titleText);
        label.setBorder(new EmptyBorder(5, 10, 5, 10));
        // A null family name falls back to the default font, with the size of 12 scaled through
        // PlatformUtil.
        label.setFont(new Font(null, Font.PLAIN, PlatformUtil.getScaledSize(12)));

        JPanel mainPane = new JPanel();
        mainPane.setOpaque(true);
        mainPane.add(label);

        getContentPane().add(mainPane, BorderLayout.CENTER);

        // Set up buttons and their listeners.
        final JButton updateBtn = new JButton(messages.getString("menu.update"));
        updateBtn.setIcon(IconLoader.loadIcon("images/up16.png"));
        // Unlike the other listeners, the update listener also gets the parent frame.
        final ActionListener updateListener = new ReminderUpdateListener(this, parent);
        updateBtn.addActionListener(updateListener);

        final JButton remindBtn = new JButton(messages.getString("updateFrame.remindLater"));
        remindBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
        final ActionListener remindListener = new RemindLaterListener(this);
        remindBtn.addActionListener(remindListener);

        final JButton cancelBtn = new JButton(messages.getString("updateFrame.dontRemind"));
        cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        final ActionListener dontRemindListener = new DontRemindListener(this);
        cancelBtn.addActionListener(dontRemindListener);

        // Add the buttons to the dialog.
        final JPanel buttonPnl = new JPanel();
        buttonPnl.setBorder(new EmptyBorder(5, 5, 10, 5));
        buttonPnl.add(updateBtn);
        buttonPnl.add(remindBtn);
        buttonPnl.add(cancelBtn);

        final ReminderWindowListener windowListener = new ReminderWindowListener(this);
        // Without DO_NOTHING_ON_CLOSE, the JDialog default would hide the window on its own; here
        // the window listener alone decides what closing does.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(windowListener);

        getContentPane().add(buttonPnl, BorderLayout.SOUTH);

        // Display dialog.
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Saves today's date as the last update reminder date and closes the
     * dialog.
     */
    final void saveReminderDate() {
        // Opens a fresh connection and writes a single key/value pair through LicenseManager.
        try {
            final Connection con = AppUtils.openConnection();
            final LicenseManager lm = new LicenseManager();
            lm.setKeyName("LAST_UPDATE_REMINDER_DATE");

            final LocalDate today = LocalDate.now();
            // Gives eight zero-padded digits, year then month then day, so stored values sort in
            // date order as strings.
            final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
            lm.setKeyValue(today.format(formatter));
            lm.save(con);
            con.close();
        } catch (final DataException | SQLException e) {
        }
        // Opening or saving errors are caught and ignored, so the dialog is disposed whether or
        // not the date was stored.
        this.dispose();
    }
}
