/*
 * Modal dialog that lets the user choose an image file. showDialog builds a read-only path field
 * with a Browse button wired to BrowseImageListener, plus Select and Cancel buttons wired to
 * listeners created in the constructor, and then blocks until the dialog is hidden. The owner,
 * messages and pathField fields are package-visible so that BrowseImageListener can read and fill
 * them. Callers read the outcome through isConfirmed and getSelectedPath after showDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class InsertImageDialog extends JDialog {
	/**
	 * Creates InsertImageDialog object.
	 * 
	 * @param owner parent frame
	 * @param messages message resource
	 */
	public InsertImageDialog(JFrame owner, Messages messages) {
		super(owner, "", true);

		/** set key bindings */
		JRootPane pane = getRootPane();
		InputMap imap = pane
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape trigger
		// EscapeKeyAction whichever child component holds focus.
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap amap = pane.getActionMap();
		amap.put("escape", new EscapeKeyAction(this));
		/** end */

		selectListener = new SelectImageListener(this);
		// These listeners are created once here and attached to the Select and Cancel buttons each
		// time showDialog builds them.
		cancelListener = new CancelImageListener(this);

		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Show insert image dialog.
	 */
	public final void showDialog() {
		// Each call creates a new set of components and adds them to the content pane, so owner
		// and messages from the constructor must already be set.
		setTitle(messages.getMessage("ccFrame.insertImage"));

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));
		pnlMain.add(CalendarFileLoader.createMessagePanel("textMesg.insertImage"));

		JPanel pnlEntry = new JPanel(new ColumnLayout());
		pnlEntry.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		JLabel lblEntry = new JLabel(
				(messages.getMessage("ccFrame.image")) + " : ");
		pnlEntry.add(lblEntry);

		// add browse image button
		JPanel border = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pathField = new JTextField(20);
		// The field cannot be edited by typing; BrowseImageListener fills it with the absolute
		// path of the chosen file.
		pathField.setEditable(false);
		border.add(pathField);

		JButton button = new JButton(IconLoader.loadIcon("images/folder16.png"));
		button.setToolTipText(messages.getMessage("tip.clickToOpen"));
		button.setText(messages.getMessage("button.browse"));
		button.setSize(20, 20);
		button.setMargin(new Insets(0, 5, 0, 5));
		button.setBorderPainted(true);
		button.addActionListener(new BrowseImageListener(this));
		border.add(button);

		pnlEntry.add(border);
		pnlEntry.add(new JLabel());
		pnlEntry.add(new JLabel());

		pnlMain.add(pnlEntry);

		getContentPane().add(pnlMain, BorderLayout.CENTER);

		// create a button panel
		Container container = getContentPane();
		JPanel pnlCommand = new JPanel();
		JPanel btnPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		selectButton = new JButton(messages.getMessage("button.select"));
		selectButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		selectButton.addActionListener(selectListener);
		btnPanel.add(selectButton);
		cancelButton = new JButton(messages.getMessage("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		btnPanel.add(cancelButton);
		pnlCommand.add(btnPanel);

		container.add(pnlCommand, BorderLayout.SOUTH);

		// pack sizes the window to its contents, unlike LanguageDialog, which uses a fixed size.
		pack();
		setResizable(false);
		setLocation(
				owner.getToolkit().getScreenSize().width / 2
						- (int) owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2
						- (int) owner.getHeight() / 2);
		// This call replaces the position computed just above and centres the dialog on owner.
		setLocationRelativeTo(owner);
		// Because the dialog is modal, this call blocks until the dialog is hidden; only then
		// should the caller read isConfirmed and getSelectedPath.
		setVisible(true);
	}

	/**
	 * Get dialog confirmation.
	 * 
	 * @return TRUE if user confirms dialog, FALSE otherwise
	 */
	public final boolean isConfirmed() {
		// Defaults to false, because nothing in this class assigns confirmed.
		return confirmed;
	}

	/**
	 * Get selected image file path.
	 * 
	 * @return selected image file path
	 */
	public final String getSelectedPath() {
		// Null until it is assigned from elsewhere in the package, because this class never sets
		// selectedPath.
		return selectedPath;
	}

	/**
	 * Frame used as the modal parent, for centring, and as the parent of BrowseImageListener's
	 * chooser and message dialogs.
	 */
	JFrame owner;
	boolean confirmed;
	String selectedPath;
	JTextField pathField;
	private JButton selectButton, cancelButton;
	Messages messages;
	private ActionListener selectListener;
	private ActionListener cancelListener;
}
