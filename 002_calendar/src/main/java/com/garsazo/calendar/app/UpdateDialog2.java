/*
 * Shows a modal prompt that compares the current and latest version strings and asks whether to
 * update. The constructor binds Escape and prepares the button listeners but builds no components.
 * showDialog lays out two read-only fields and the Update and Cancel buttons, then blocks until
 * the dialog is disposed. The listeners write accepted directly, and the caller reads it through
 * isAccepted once showDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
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

public final class UpdateDialog2 extends JDialog {

	private JFrame owner;
	private Messages messages;

	private String currentVersion;
	private String latestVersion;
	/**
	 * Package-visible so the listeners can set it; it starts false, only the Update button sets it
	 * true, and Escape sets it back to false.
	 */
	boolean accepted;

	private ActionListener updateListener;
	private ActionListener cancelListener;

	public UpdateDialog2(final JFrame owner, final Messages messages, final String currentVersion, final String latestVersion) {

		// The true flag makes the dialog modal, so setVisible in showDialog blocks until it is
		// disposed.
		super(owner, "", true);
		final JRootPane rootPane = this.getRootPane();
		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Registered on the root pane so Escape works whichever child has focus.
		final InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(stroke, "escape");
		final ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new CancelUpdateEscapeAction(this));
		this.accepted = false;
		this.updateListener = new ConfirmUpdateListener(this);
		// Cancel is handled by DisposeListener, which receives this dialog.
		this.cancelListener = new DisposeListener(this);

		this.owner = owner;
		this.messages = messages;

		this.currentVersion = currentVersion;
		this.latestVersion = latestVersion;

	}

	public final void showDialog() {
		this.setTitle(this.messages.getString("updateFrame.update"));
		final JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(CalendarFileLoader.createMessagePanel("textMesg.update"));

		final JPanel fieldsPanel = new JPanel(new ColumnLayout());
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel currentVersionLabel = new JLabel(this.messages.getString("updateFrame.currentVersion") + " : ");
		fieldsPanel.add(currentVersionLabel);
		// Twenty columns wide and not editable, so the user can read the version strings but not
		// change them.
		final JTextField currentVersionField = new JTextField(20);
		currentVersionField.setEditable(false);
		currentVersionField.setText(this.currentVersion);
		fieldsPanel.add(currentVersionField);

		JLabel latestVersionLabel = new JLabel(this.messages.getString("updateFrame.latestVersion") + " : ");
		fieldsPanel.add(latestVersionLabel);
		final JTextField latestVersionField = new JTextField(20);
		latestVersionField.setEditable(false);
		latestVersionField.setText(this.latestVersion);
		fieldsPanel.add(latestVersionField);
		panel.add(fieldsPanel);

		this.getContentPane().add(panel, BorderLayout.CENTER);

		this.getContentPane().add(this.createButtonsPanel(), BorderLayout.SOUTH);
		this.pack();
		this.setResizable(false);
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		// This call sets the final position, centred on the owner.
		this.setLocationRelativeTo(this.owner);
		// Returns only after Update, Cancel or Escape has disposed the dialog.
		this.setVisible(true);
	}

	private JPanel createButtonsPanel() {
		final JPanel panel = new JPanel();
		final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		final JButton update2Button = new JButton(this.messages.getString("button.update"));
		update2Button.setIcon(IconLoader.loadIcon("images/ok16.png"));
		update2Button.addActionListener(this.updateListener);
		buttonPanel.add(update2Button);
		final JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		buttonPanel.add(cancelButton);
		panel.add(buttonPanel);
		return panel;
	}

	/**
	 * Only meaningful after showDialog returns; until then it holds the false set in the
	 * constructor.
	 */
	public final boolean isAccepted() {
		return this.accepted;
	}
}
