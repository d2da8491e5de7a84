/*
 * Modal dialog for choosing the mail program. The constructor binds Escape and seeds emailClient
 * from AppState.languageName. showDialog builds the radio choices and the platform's buttons, then
 * blocks until the dialog closes. Radio handlers write the pick into emailClient. Save persists it
 * and sets saved; Cancel, Mac OK and Escape close the dialog with saved false. Callers read both
 * fields after showDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class EmailClientDialog extends JDialog {
	private JFrame owner;
	private Messages bundle;
	/**
	 * The current pick, compared case-insensitively in showDialog. Radio handlers overwrite it
	 * only when clicked, so an untouched dialog saves its starting value as is.
	 */
	String emailClient;
	/**
	 * The save handler sets this true; cancel, Mac OK and Escape set it false.
	 */
	boolean saved = false;
	private ActionListener saveListener = new SaveEmailClientListener(this);
	private ActionListener cancelListener = new CancelEmailClientListener(this);

	public EmailClientDialog(JFrame owner, Messages bundle) {
		super(owner, "", true);
		// Binding Escape on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it fire
		// whichever control inside the dialog has focus.
		JRootPane $ranchor;
		InputMap $ranchormap;
		($ranchormap = ($ranchor = getRootPane()).getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)).put(
						KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap $ranchoraction;
		($ranchoraction = $ranchor.getActionMap()).put("escape", new EmailEscapeAction(this));
		this.owner = owner;
		this.bundle = bundle;
		// Must be non-null before showDialog, which calls equalsIgnoreCase on it.
		this.emailClient = AppState.languageName;
	}

	public final void showDialog() {
		setTitle(bundle.getString("emailClient.email"));
		JPanel textMesg;
		(textMesg = new JPanel()).setBorder(new EmptyBorder(10, 10, 10, 10));
		textMesg.setLayout(new BoxLayout(textMesg, BoxLayout.PAGE_AXIS));
		textMesg.add(AppUtil.createMessagePanel("textMesg.emailClient"));
		EmailClientDialog que = this;
		JPanel choices = new JPanel(new FlowLayout(FlowLayout.LEADING));
		ButtonGroup group = new ButtonGroup();
		final JRadioButton defaultButton;
		(defaultButton = new JRadioButton(que.bundle.getString("emailClient.default"))).addActionListener(new DefaultClientListener(que));
		final JRadioButton outlookButton;
		(outlookButton = new JRadioButton(que.bundle.getString("emailClient.outlook"))).addActionListener(new OutlookClientListener(que));
		final JRadioButton thunderbirdButton;
		(thunderbirdButton = new JRadioButton(que.bundle.getString("emailClient.thunderbird"))).addActionListener(new ThunderbirdClientListener(que));
		// For example, a value of "Thunderbird" selects the Thunderbird button. Any unmatched
		// value, including "default", falls through to Default.
		if (que.emailClient.equalsIgnoreCase("outlook")) {
			outlookButton.setSelected(true);
		} else if (que.emailClient.equalsIgnoreCase("thunderbird")) {
			thunderbirdButton.setSelected(true);
		} else {
			defaultButton.setSelected(true);
		}
		group.add(defaultButton);
		group.add(outlookButton);
		group.add(thunderbirdButton);
		choices.add(defaultButton);
		// Outside Windows only Default is shown, though a stored Outlook or Thunderbird value
		// still marks its hidden button as selected.
		if (AppUtils.isWindows()) {
			choices.add(outlookButton);
			choices.add(thunderbirdButton);
		}
		textMesg.add(choices);
		super.getContentPane().add(textMesg, BorderLayout.CENTER);

		Container pane1 = this.getContentPane();
		EmailClientDialog que2 = this;
		JPanel buttons;
		(buttons = new JPanel()).add(que2.createButtons());
		pane1.add(buttons, BorderLayout.SOUTH);

		// pack sizes the dialog to its content before it is placed. Because the dialog is modal,
		// setVisible(true) blocks until it is disposed.
		pack();
		setResizable(false);
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Builds the bottom row. Windows gets Save and Cancel. Mac gets a single OK wired to the
	 * cancel handler, so the pick is not saved there. Any other platform gets an empty panel.
	 */
	protected final JPanel createButtons() {
		final EmailClientDialog que = this;
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		if (AppUtils.isWindows()) {
			JButton save;
			(save = new JButton(que.bundle.getString("button.save"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
			save.addActionListener(que.saveListener);
			buttonPanel.add(save);
			JButton cancel;
			(cancel = new JButton(que.bundle.getString("button.cancel"))).setIcon(IconLoader.loadIcon("images/cancel16.png"));
			cancel.addActionListener(que.cancelListener);
			buttonPanel.add(cancel);
		} else if (AppUtils.isMac()) {
			JButton ok;
			(ok = new JButton(que.bundle.getString("button.ok"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
			ok.addActionListener(que.cancelListener);
			buttonPanel.add(ok);
		}
		return buttonPanel;
	}
}
