/*
 * Shows a modal dialog for choosing an email client from a combo box and either auto-detecting it
 * or giving an executable path, and stores those two choices. The constructor takes the starting
 * values of client and emailPath from MainFrame.lastLanguage and MainFrame.region. It also wires
 * Escape, save and cancel to listener objects that each receive this dialog. display() lays out
 * the controls, preselects them from those two fields, hands the widgets to listener objects and
 * shows the dialog. save() writes whatever client and emailPath hold when it is called, then
 * copies them back into the MainFrame statics.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Dialog for configuring the email client used to send emails.
 * On Windows, supports Outlook, Thunderbird, or a custom executable path.
 * Other systems only offer the default email client.
 * Extends JDialog. See: {@link JDialog}
 */
public final class EmailClientDialog extends JDialog {
    /** parent frame */
    JFrame frame;
    /** messages for internationalization */
    Messages messages;
    /** selected email client name */
    String client;
    /** path to custom email executable */
    String emailPath;
    /** listener for save button */
    private ActionListener saveListener;
    /** listener for cancel button */
    private ActionListener cancelListener;

    /**
     * Constructor.
     * @param frame parent frame
     * @param messages messages for internationalization
     */
    public EmailClientDialog(JFrame frame, Messages messages) {
        // The dialog is modal and starts with an empty title; display() sets the localized title.
        super(frame, "", true);
        JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire no matter which child control has
        // focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EmailEscapeAction(this));
        saveListener = new EmailSaveListener(this);
        cancelListener = new EmailCancelListener(this);
        this.frame = frame;
        this.messages = messages;
        this.client = MainFrame.lastLanguage;
        // A non-empty emailPath makes display() open in path mode with the stored path filled in;
        // an empty one opens in auto-detect mode.
        this.emailPath = MainFrame.region; 
    }

    /**
     * Build and display the dialog.
     */
    public final void display() {
        this.setTitle(messages.getString("emailClient.email"));
        JRadioButton autoDetectButton = new JRadioButton(messages.getString("emailClient.autoDetect"));
        JRadioButton emailPathButton = new JRadioButton(messages.getString("emailClient.emailPath"));
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(autoDetectButton);
        buttonGroup.add(emailPathButton);
        JTextField pathField = new JTextField(30);
        // The field stays disabled, so its text is set only by code, such as the stored path
        // below.
        pathField.setEnabled(false);
        JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
        browseButton.setText(messages.getString("button.browse"));
        browseButton.addActionListener(new BrowseListener2(this, pathField));
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.add(AppUtils.createDefaultMessagePanel("textMesg.emailClient"));
        // Item order fixes the indexes the preselection relies on: 0 is the default client, and on
        // Windows 1 is Outlook and 2 is Thunderbird.
        Vector clientItems = new Vector();
        clientItems.add(messages.getString("emailClient.default"));
        if (PlatformUtil.isWindows()) {
            clientItems.add(messages.getString("emailClient.outlook"));
            clientItems.add(messages.getString("emailClient.thunderbird"));
        } 
        JComboBox clientBox = new JComboBox(clientItems);
        // The listener is registered before the preselection, so choosing index 1 or 2 below fires
        // it. Index 0 is already selected by the combo model, so choosing it fires no change
        // event.
        clientBox.addItemListener(new ClientChangeListener(this,
            clientBox,
            autoDetectButton,
            emailPathButton,
            pathField,
            browseButton
        ));
        // The match ignores case, so a stored "OUTLOOK" selects index 1 and "Thunderbird" selects
        // index 2; any other value falls back to the default entry.
        if (this.client.equalsIgnoreCase("outlook"))
            clientBox.setSelectedIndex(1);
        else if (this.client.equalsIgnoreCase("thunderbird"))
            clientBox.setSelectedIndex(2);
        else
            clientBox.setSelectedIndex(0);
        JPanel clientPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        clientPanel.add(clientBox);
        // Both radio buttons get their own listener, which receives the browse button, and for
        // auto-detect also the path field.
        autoDetectButton.addActionListener(new ClearPathListener(this, browseButton, pathField));
        emailPathButton.addActionListener(new EnableBrowseListener(this, browseButton));
        // For example, a stored path "" selects auto-detect, disables browsing and clears the
        // field.
        if (emailPath.length() > 0) {
            emailPathButton.setSelected(true);
            browseButton.setEnabled(true);
            pathField.setText(emailPath);
        } else {
            autoDetectButton.setSelected(true);
            browseButton.setEnabled(false);
            pathField.setText("");
        }
        JPanel autoDetectPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        autoDetectPanel.add(autoDetectButton);
        JPanel emailPathPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        emailPathPanel.add(emailPathButton);
        JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pathPanel.add(pathField);
        pathPanel.add(browseButton);
        mainPanel.add(clientPanel);
        mainPanel.add(autoDetectPanel);
        mainPanel.add(emailPathPanel);
        mainPanel.add(pathPanel);
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        Container contentPane = this.getContentPane();
        final EmailClientDialog dialog = this;
        JPanel southPanel = new JPanel();
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        // On Mac only a single OK button is shown, wired to the same save listener; other systems
        // get Save and Cancel. Escape still works on all systems through the root pane binding.
        if (!PlatformUtil.isMac()) {
            JButton saveButton = new JButton(dialog.messages.getString("button.save"));
            saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            saveButton.addActionListener(saveListener);
            buttonPanel.add(saveButton);
            JButton cancelButton = new JButton(dialog.messages.getString("button.cancel"));
            cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancelButton.addActionListener(cancelListener);
            buttonPanel.add(cancelButton);
        } else {
            JButton okButton = new JButton(dialog.messages.getString("button.ok"));
            okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            okButton.addActionListener(saveListener);
            buttonPanel.add(okButton);
        }
        southPanel.add(buttonPanel);
        contentPane.add(southPanel, BorderLayout.SOUTH);
        // pack() must run first so the dialog has a size before it is placed.
        this.pack();
        this.setResizable(false);
        this.setLocation(frame.getToolkit().getScreenSize().width/2 - frame.getWidth()/2,
            frame.getToolkit().getScreenSize().height/2 - frame.getHeight()/2);
        // setLocationRelativeTo centres the dialog over the frame and replaces the position
        // computed just above.
        this.setLocationRelativeTo(frame);
        // Because the dialog is modal, this call blocks until the dialog is disposed.
        this.setVisible(true);
    }

    /** Save the selected email client configuration to the database. */
    final void save() {
        try {
            // Both keys are written on one connection and committed together. If anything throws,
            // the stack trace is printed, the MainFrame statics keep their old values and the
            // dialog stays open.
            Connection conn = AppUtils.openConnection();
            LicenseManager manager = new LicenseManager();
            manager.setKeyName("EMAIL_CLIENT");
            manager.setKeyValue(this.client);
            manager.save(conn);
            // The same manager object is reused; changing the key name and value before the second
            // save() writes a separate row.
            manager.setKeyName("EMAIL_EXE_PATH");
            manager.setKeyValue(this.emailPath);
            manager.save(conn);
            conn.commit();
            conn.close();
            // The statics are updated only after the commit, so the next dialog opens with the
            // values that were saved.
            MainFrame.lastLanguage = this.client;
            MainFrame.region = this.emailPath;
            this.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
