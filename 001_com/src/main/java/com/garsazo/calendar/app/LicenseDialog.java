/*
 * Modal dialog that collects a license id and owner name, shows a read-only key derived from the
 * system key, and can enable a disk id field. The constructor binds Escape and creates the OK,
 * Cancel and clipboard listeners once; buildAndShow then lays out the form and blocks until one of
 * those handlers disposes the dialog. Handlers in this package read and write the package-private
 * fields directly, and callers read isAccepted afterwards.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.Connection;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.AppInfo;
import com.garsazo.calendar.common.BackgroundTask;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.LimitedTextDocument;
import com.garsazo.calendar.common.Messages;

public final class LicenseDialog extends JDialog {

    private JFrame parentFrame;
    /**
     * Defaults to false; OkAction sets it true, while CancelAction, EscapeKeyAction4 and the
     * extension branch of tryUnlock set it false.
     */
    boolean accepted;
    public JTextField licenseIdField, ownerField, diskIdField;
    private JTextField keyField;
    /**
     * Target of the clipboard menu actions; it starts as a field that is not in the dialog, and
     * FieldPopupListener replaces it on each mouse press or release over a field.
     */
    JTextField focusedField = new JTextField();
    Messages messages;
    private ActionListener okListener, cancelListener, menuListener;
    /**
     * Rebuilt by buildContextMenu each time a popup is shown, so its items match the clicked
     * field's read-only setting.
     */
    JPopupMenu contextMenu;

    public LicenseDialog(JFrame frame, Messages m) {
        // The true flag makes the dialog modal, so setVisible in buildAndShow blocks until dispose
        // is called.
        super(frame, "", true);
        JRootPane rootPane = getRootPane();
        // Escape is bound on the root pane for any focused descendant, so it cancels from
        // whichever field holds focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(stroke, "escape");
        ActionMap actionMap = rootPane.getActionMap();
        EscapeKeyAction4 escapeKeyAction4 = new EscapeKeyAction4(this);
        actionMap.put("escape", escapeKeyAction4);
        okListener = new OkAction(this);
        cancelListener = new CancelAction(this);
        menuListener = new ClipboardMenuListener(this);
        parentFrame = frame;

        messages = m;

    }

    public final void buildAndShow() {
        // Closing the window does nothing, so only OK, Cancel or Escape can end the modal wait.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(messages.getString("ccFrame.licenseInformation"));

        String key = "";
        try {
            // If the system key cannot be read or encrypted, the stack trace is printed and key
            // stays empty, and that value still goes to the key field and LicenseIdWatcher.
            key = AppUtils.encrypt(BackgroundTask.getSystemKey());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DataException e) {
            e.printStackTrace();
        }

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.PAGE_AXIS));
        messagePanel.add(AppUtils.createMessagePanel(messages, "textMesg.register"));

        JPanel panel = new JPanel(new FormLayout());
        panel.setBorder(new EmptyBorder(10,10,10,10));
		panel.add(new JLabel(messages.getString("ccFrame.licenseId")));
		licenseIdField = new JTextField(30);
        licenseIdField.setDocument(new LimitedTextDocument(20, true));
        licenseIdField.addMouseListener(new FieldPopupListener(this, false));
        // Each edit of the license id re-checks whether it ends with the key's suffix, toggling
        // the disk id field.
        licenseIdField.getDocument().addDocumentListener(new LicenseIdWatcher(this, key));
		panel.add(licenseIdField);
        panel.add(new JLabel(messages.getString("ccFrame.owner")));
        ownerField = new JTextField(30);
        ownerField.setDocument(new LimitedTextDocument(true));
        ownerField.addMouseListener(new FieldPopupListener(this, false));
        panel.add(ownerField);
        panel.add(new JLabel(messages.getString("ccFrame.key")));
        keyField = new JTextField(30);
        keyField.addMouseListener(new FieldPopupListener(this, true));
        // Shows the encrypted key, a bar, and the AppInfo.slotOrder[2] count that LicenseIdWatcher
        // uses as its suffix length.
        keyField.setText(key + "|" + AppInfo.slotOrder[2]);
        keyField.setEditable(false);
		panel.add(keyField);
        panel.add(new JLabel(messages.getString("ccFrame.diskId")));
        diskIdField = new JTextField(30);
        diskIdField.addMouseListener(new FieldPopupListener(this, false));
        // Disabled until LicenseIdWatcher sees a matching license id suffix.
        diskIdField.setEnabled(false);
        panel.add(diskIdField);

        messagePanel.add(panel);

        Container registerPanel = getContentPane();
        JPanel buttonsPanel = new JPanel();
        JPanel bpanel = new JPanel(new GridLayout(1, 2, 5, 5));

        JButton okButton = new JButton(messages.getString("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(okListener);
        bpanel.add(okButton);
        JButton cancelButton = new JButton(messages.getString("button.cancel"));
        cancelButton.addActionListener(cancelListener);
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        bpanel.add(cancelButton);

        buttonsPanel.add(bpanel);
        registerPanel.add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().add(messagePanel, BorderLayout.CENTER);
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter anywhere in the focused dialog runs the same OkAction as the OK button.
		panel.registerKeyboardAction(okListener, keyStroke,
		JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
        setResizable(false);
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 -
                parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    public final boolean isAccepted() {
        return accepted;
    }

    /**
     * Called by OkAction after it sets accepted to true. The method acts only when the user
     * preference under the fixed key is unset, the owner is "extend" and the license id equals the
     * fixed literal, both compared ignoring case. In that case it stores "1" under the key, saves
     * a license record with the distribute key name and an encrypted "0" through a new connection,
     * shows an Extend! message, and clears accepted.
     */
    final void tryUnlock() {
		String unlocked = null;
		Preferences root = Preferences.userRoot();
        unlocked = root.get("7867410931369609732X", "");
		if (unlocked.length() == 0) { // Unlock it
			// Get the needed material.
			String unlockKey = ownerField.getText().trim();
			String number = licenseIdField.getText().trim();
			if (unlockKey.equalsIgnoreCase("extend") && number.equalsIgnoreCase("7867410931369609732")) { // Unlock it
				// Save in back end
				try {
					// The preference is written before the database work, so a later failure there
					// still leaves it set and skips this branch on the next call.
					root.put("7867410931369609732X", "1");
					Connection con = AppUtils.openConnection();
					LicenseManager license = new LicenseManager();
                    license.setKeyName(LicenseManager.getDistributeKeyName());
                    license.setKeyValue(AppUtils.encrypt("0"));
					license.save(con);
                    con.close();
                    String message[] = new String[]{"Extend!"};
                    MessageDialog rd = new MessageDialog(parentFrame, messages,
                        "Extend!", "Extend!", message, null, IconLoader.
                        loadIcon("images/info32.png"));
                    rd.setVisible(true);

                } catch (Exception e) {
				}
				// This runs whether or not the save succeeded, so isAccepted reports false after
				// the extension branch.
				accepted = false;
			}
		}
	}

    /**
     * Builds the menu in the order Cut, Copy, Paste, separator, Select All; with readonly true
     * only Copy and Select All remain. Every item shares the one ClipboardMenuListener, which
     * tells them apart by action command.
     */
    public final void buildContextMenu(boolean readonly) {
        contextMenu = new JPopupMenu();
        JMenuItem item = new JMenuItem();
        if (!(readonly)) {
            item = new JMenuItem(messages.getString("menu.cut"), KeyEvent.VK_T);
            item.setActionCommand("CUT");
            item.addActionListener(menuListener);
            contextMenu.add(item);
        }
        item = new JMenuItem(messages.getString("menu.copy"), KeyEvent.VK_C);
        item.setActionCommand("COPY");
        item.addActionListener(menuListener);
        contextMenu.add(item);
        if (!(readonly)) {
            item = new JMenuItem(messages.getString("menu.paste"), KeyEvent.VK_P);
            item.setActionCommand("PASTE");
            item.addActionListener(menuListener);
            contextMenu.add(item);
        }
        contextMenu.addSeparator();
        item = new JMenuItem(messages.getString("menu.selectAll"), KeyEvent.VK_A);
        item.setActionCommand("SELECT_ALL");
        item.addActionListener(menuListener);
        contextMenu.add(item);
    }

}
