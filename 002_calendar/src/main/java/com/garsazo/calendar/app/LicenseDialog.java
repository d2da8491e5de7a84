/*
 * Builds and shows the modal registration dialog. The constructor binds Escape and creates the
 * shared listeners; initialize then lays out the license id, owner, key and disk id fields and
 * shows the dialog, blocking until a handler disposes it. The helper listener classes work on this
 * dialog's package-private state: EditMenuListener edits activeField, and CancelAction,
 * EscapeAction3 and RegisterAction set registered before disposing. Callers construct the dialog,
 * call initialize, and read isRegistered after it returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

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
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.support.BackgroundTask;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.LimitedDocument;
import com.garsazo.calendar.support.Messages;

public final class LicenseDialog extends JDialog {

	/**
	 * Parent frame, used to place the dialog and by RegisterAction as the parent of its extension
	 * message.
	 */
	JFrame owner;

	/**
	 * Defaults to false. The cancel and escape actions set it to false, and RegisterAction sets it
	 * to true for a well-formed license id.
	 */
	boolean registered;

	public JTextField licenseIdField;

	public JTextField ownerField;

	private JTextField keyField;

	public JTextField diskIdField;

	/**
	 * Field the edit menu commands act on; it starts as a detached placeholder field, so
	 * EditMenuListener does not meet null before another field is assigned.
	 */
	JTextField activeField;

	Messages messages;

	/**
	 * The three listeners are created once in the constructor and shared: okListener serves both
	 * the OK button and the Enter key, menuListener every popup menu item.
	 */
	private ActionListener okListener;

	private ActionListener cancelListener;

	private ActionListener menuListener;

	/**
	 * Popup menu.
	 */
	JPopupMenu popupMenu;

	/**
	 * Creates a new dialog for registering the software.
	 * 
	 * @param owner
	 *            The frame that is the parent of this dialog.
	 * @param messages
	 *            The messages.
	 */
	public LicenseDialog(final JFrame owner, final Messages messages) {
		// The LicenseDialog is owned by the parent frame
		super(owner, "", true);
		activeField = new JTextField();

		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape close the dialog whichever child
		// component has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeAction3(this));

		this.okListener = new RegisterAction(this);
		this.cancelListener = new CancelAction(this);
		this.menuListener = new EditMenuListener(this);

		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Creates and shows this dialog.
	 */
	public final void initialize() {
		// The window's close button leaves the dialog open; it is closed by the OK, Cancel and
		// Escape handlers, each of which sets registered first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(messages.getString("ccFrame.licenseInformation"));

		// If reading or encrypting the hardware address throws, the error is printed and this
		// empty string is passed on in place of the encrypted address.
		String macAddress = "";
		try {
			macAddress = AppUtil.encryptByPlatform(BackgroundTask.getMacAddress());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
		// The same value seeds the license id document listener and the read-only key field.
		final String password = macAddress;

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

		mainPanel.add(AppUtil.createMessagePanel(messages, "textMesg.register"));

		JPanel registrationPanel = new JPanel(new ColumnLayout());
		registrationPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		registrationPanel.add(new JLabel(messages.getString("ccFrame.licenseId")));
		licenseIdField = new JTextField(30);
		licenseIdField.setDocument(new LimitedDocument(20, true));
		licenseIdField.addMouseListener(new PopupMouseListener(this, false));
		// The document listener is added after setDocument, because listeners belong to the
		// document and replacing it would drop any attached to the old one.
		licenseIdField.getDocument().addDocumentListener(new LicenseIdDocumentListener(this, password));

		registrationPanel.add(licenseIdField);
		
		registrationPanel.add(new JLabel(messages.getString("ccFrame.owner")));
		ownerField = new JTextField(30);
		ownerField.setDocument(new LimitedDocument(true));
		ownerField.addMouseListener(new PopupMouseListener(this, false));
		registrationPanel.add(ownerField);

		registrationPanel.add(new JLabel(messages.getString("ccFrame.key")));
		keyField = new JTextField(30);
		// Unlike the other fields, this popup listener is created with true; the key field is also
		// the only one made non-editable.
		keyField.addMouseListener(new PopupMouseListener(this, true));

		// The shown key is the encrypted hardware address joined by a vertical bar to an entry of
		// KeyFormatter.slotOrder; it is read-only, so it can be copied but not typed into.
		keyField.setText(password + "|" + KeyFormatter.slotOrder[2]);
		keyField.setEditable(false);

		registrationPanel.add(keyField);

		registrationPanel.add(new JLabel(messages.getString("ccFrame.diskId")));
		diskIdField = new JTextField(30);
		diskIdField.addMouseListener(new PopupMouseListener(this, false));
		diskIdField.setBackground(Color.GRAY);
		// Disabled and greyed, so the user cannot type into the disk id field.
		diskIdField.setEnabled(false);
		registrationPanel.add(diskIdField);

		mainPanel.add(registrationPanel);

		Container parentContainer = getContentPane();
		parentContainer.add(buttonPanel(), BorderLayout.SOUTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		KeyStroke enterStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ENTER, 0);
		// WHEN_IN_FOCUSED_WINDOW lets Enter submit from any field, going through the same
		// RegisterAction as the OK button.
		registrationPanel.registerKeyboardAction(this.okListener,
				enterStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		pack();
		setResizable(false);
		setLocation(owner.getToolkit().getScreenSize().width / 2
				- owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2
				- owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until one of the handlers disposes it;
		// registered holds the outcome after that.
		setVisible(true);
	}

	/**
	 * Creates the button panel with the ok and the cancel buttons.
	 * 
	 * @return Panel with buttons.
	 */
	private JPanel buttonPanel() {
		JPanel buttonRowPanel = new JPanel();
		// A one-row, two-column grid gives OK and Cancel equal widths; the outer panel's default
		// flow layout keeps the grid at its preferred size in the south region.
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton okButton = new JButton(this.messages.getString("button.ok"));
		okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(this.okListener);
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(this.messages
				.getString("button.cancel"));
		cancelButton.addActionListener(this.cancelListener);
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		buttonPanel.add(cancelButton);
		buttonRowPanel.add(buttonPanel);
		return buttonRowPanel;
	}

	/**
	 * Creates the popup menu.
	 * 
	 * @param readOnly
	 *            <code>true</code> if the menu is for a read only field,
	 *            <code>false</code> otherwise.
	 */
	public final void createPopupMenu(final boolean readOnly) {
		// Each call replaces popupMenu with a fresh menu, so it reflects the readOnly flag of the
		// latest call.
		popupMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem();
		// Read-only fields get Copy and Select All only; editable ones also get Cut and Paste.
		// Each action command is a string EditMenuListener matches.
		if (readOnly) {
			item = new JMenuItem(messages.getString("menu.copy"), KeyEvent.VK_C);
			item.setActionCommand("COPY");
			item.addActionListener(this.menuListener);
			popupMenu.add(item);
			this.popupMenu.addSeparator();
			item = new JMenuItem(messages.getString("menu.selectAll"),
					KeyEvent.VK_A);
			item.setActionCommand("SELECT_ALL");
			item.addActionListener(this.menuListener);
			popupMenu.add(item);
		} else {
			item = new JMenuItem(messages.getString("menu.cut"), KeyEvent.VK_T);
			item.setActionCommand("CUT");
			item.addActionListener(this.menuListener);
			popupMenu.add(item);

			item = new JMenuItem(messages.getString("menu.copy"), KeyEvent.VK_C);
			item.setActionCommand("COPY");
			item.addActionListener(this.menuListener);
			popupMenu.add(item);

			item = new JMenuItem(messages.getString("menu.paste"), KeyEvent.VK_P);
			item.setActionCommand("PASTE");
			item.addActionListener(this.menuListener);
			popupMenu.add(item);

			popupMenu.addSeparator();
			item = new JMenuItem(messages.getString("menu.selectAll"),
					KeyEvent.VK_A);
			item.setActionCommand("SELECT_ALL");
			item.addActionListener(this.menuListener);
			popupMenu.add(item);
		}
	}

	/**
	 * False until RegisterAction accepts a license id; it stays false after Cancel, Escape or the
	 * extension path.
	 */
	public final boolean isRegistered() {
		return registered;
	}
}
