/*
 * Builds a modal, fixed-size message box with an optional icon on the left, a bold header line,
 * plain detail lines below it and a button row at the bottom. The shorter public constructors pass
 * null for the optional buttons, and the full constructor reads null as no button. Escape, the O
 * key and Enter are bound on the root pane, and OK is the default button. A protected variant for
 * dialog owners shows one detail line and only the OK button.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

public final class MessageDialog extends JDialog {
	/**
	 * Message lookup that supplies the OK button label.
	 */
	private Messages bundle;

	/**
	 * Message box with only the OK button; listener may be null, and OK then closes through
	 * MessageCloseListener.
	 */
	public MessageDialog(JFrame frame, Messages bundle, String title, String mesg1, String[] mesg, ActionListener listener, Icon icon) {
		this(frame, bundle, title, mesg1, mesg, listener, icon, null, null, null);
	}

	/**
	 * Adds one optional button to the right of OK, which appears only when its text, icon and
	 * listener are all non-null.
	 */
	public MessageDialog(JFrame frame, Messages bundle, String title, String mesg1, String[] mesg, ActionListener listener, Icon icon, String buttonText, Icon buttonIcon, ActionListener buttonListener) {
		this(frame, bundle, title, mesg1, mesg, listener, icon, buttonText, buttonIcon, buttonListener, null, null, null, 0);
	}

	/**
	 * Full form: button3 goes to the left of OK, with a gap of strutLength pixels when that is
	 * positive; mesg must be non-null, and an empty array shows just the header.
	 */
	public MessageDialog(JFrame frame, Messages bundle, String title, String mesg1, String[] mesg, ActionListener listener, Icon icon, String buttonText, Icon buttonIcon, ActionListener buttonListener, String button3Text, Icon button3Icon, ActionListener button3Listener, int strutLength) {
		// The empty title is replaced by setTitle below; true makes the dialog modal.
		super(frame, "", true);
		JRootPane root;
		// These bindings work while focus is anywhere inside the dialog: Escape maps to
		// DisposeAction and the plain O key to DialogCloseAction.
		InputMap inputMap;
		(inputMap = (root = getRootPane()).getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)).put(
						KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		root.getActionMap().put("escape", new DisposeAction(this));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
		root.getActionMap().put("ok", new DialogCloseAction(this));

		this.bundle = bundle;

		// The title-bar close button does not hide the dialog by itself, so the dialog is left
		// through the buttons, the key bindings or window listeners.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(title);
		JPanel mesgPanel = new JPanel();
		// The icon panel is added only when an icon is given, so the WEST region stays empty
		// otherwise.
		if (icon != null) {
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			mesgPanel.add(iconLabel);
			super.getContentPane().add(mesgPanel, BorderLayout.WEST);
		}
		JTextArea textMesg;
		(textMesg = new JTextArea(mesg1)).setBorder(new EmptyBorder(5, 10, 5, 10));
		textMesg.setFont(new Font(null, Font.BOLD, PlatformUtil.scaleToScreen(12)));
		textMesg.setEditable(false);
		// Read-only text areas take the dialog background so they look like labels but still show
		// embedded newlines as separate lines.
		textMesg.setBackground(this.getBackground());
		JPanel mesgList;
		(mesgList = new JPanel()).setLayout(new BoxLayout(mesgList, BoxLayout.Y_AXIS));
		mesgList.add(textMesg);
		// One plain text area per entry, stacked under the header in array order.
		for (int count1 = 0; count1 < mesg.length; count1++) {
			JTextArea mesgLabel;
			(mesgLabel = new JTextArea(mesg[count1])).setBorder(new EmptyBorder(5, 10, 5, 10));
			mesgLabel.setFont(new Font(null, Font.PLAIN, PlatformUtil.scaleToScreen(12)));
			mesgLabel.setEditable(false);
			mesgLabel.setBackground(this.getBackground());
			mesgList.add(mesgLabel);
		}


		super.getContentPane().add(mesgList, BorderLayout.CENTER);
		JButton ok;
		(ok = new JButton(this.bundle.getString("button.ok"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
		// The same listener is reused below for the window-wide Enter key.
		if (listener == null) listener = new MessageCloseListener(this);
		ok.addActionListener(listener);
		JPanel button = new JPanel();
		// JPanel lays out left to right, so this button sits left of OK; it is left out unless
		// text, icon and listener are all non-null.
		if ((button3Text != null && button3Icon != null) && button3Listener != null) {
			JButton opt3;
			(opt3 = new JButton(button3Text)).setIcon(button3Icon);
			opt3.addActionListener(button3Listener);
			button.add(opt3);
			if (strutLength > 0) button.add(Box.createHorizontalStrut(strutLength));
		}
		button.add(ok);
		// The second optional button lands right of OK under the same all-three rule.
		if ((buttonText != null && buttonIcon != null) && buttonListener != null) {
			JButton opt2;
			(opt2 = new JButton(buttonText)).setIcon(buttonIcon);
			opt2.addActionListener(buttonListener);
			button.add(opt2);
		}
		// Enter reaches the listener both through the default button and through the window-wide
		// key registration.
		getRootPane().setDefaultButton(ok);
		getRootPane().registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		super.getContentPane().add(button, BorderLayout.SOUTH);
		// FocusOnOpenListener2 is given the dialog and the OK button.
		addWindowListener(new FocusOnOpenListener2(this, ok));
		// pack sets the size from the content before resizing is locked; setLocationRelativeTo
		// then centres the dialog over frame, or on the screen when frame is null.
		pack();
		setResizable(false);
		setLocationRelativeTo(frame);
	}

	/**
	 * Owned by a dialog instead of a frame, with only the OK button; the loop below reads mesg[0],
	 * so mesg needs at least one element or an ArrayIndexOutOfBoundsException is thrown.
	 */
	protected MessageDialog(JDialog owner, Messages bundle, String title, String mesg1, String[] mesg, ActionListener listener, Icon icon) {
		super(owner, "", true);
		JRootPane root;
		InputMap inputMap;
		(inputMap = (root = getRootPane()).getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)).put(
						KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		root.getActionMap().put("escape", new DisposeAction(this));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
		root.getActionMap().put("ok", new DialogCloseAction(this));

		this.bundle = bundle;

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(title);
		JPanel mesgPanel = new JPanel();
		if (icon != null) {
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			mesgPanel.add(iconLabel);
			super.getContentPane().add(mesgPanel, BorderLayout.WEST);
		}
		JTextArea textMesg;
		(textMesg = new JTextArea(mesg1)).setBorder(new EmptyBorder(5, 10, 5, 10));
		textMesg.setFont(new Font(null, Font.BOLD, PlatformUtil.scaleToScreen(12)));
		textMesg.setEditable(false);
		textMesg.setBackground(this.getBackground());
		JPanel mesgList;
		(mesgList = new JPanel()).setLayout(new BoxLayout(mesgList, BoxLayout.Y_AXIS));
		mesgList.add(textMesg);
		// only the first detail line is shown
		for (int count1 = 0; count1 < 1; count1++) {
			JTextArea mesgLabel;
			(mesgLabel = new JTextArea(mesg[count1])).setBorder(new EmptyBorder(5, 10, 5, 10));
			mesgLabel.setFont(new Font(null, Font.PLAIN, PlatformUtil.scaleToScreen(12)));
			mesgLabel.setEditable(false);
			mesgLabel.setBackground(this.getBackground());
			mesgList.add(mesgLabel);
		}


		super.getContentPane().add(mesgList, BorderLayout.CENTER);
		JButton ok;
		(ok = new JButton(this.bundle.getString("button.ok"))).setIcon(IconLoader.loadIcon("images/ok16.png"));
		if (listener == null) listener = new MessageCloseListener(this);
		ok.addActionListener(listener);
		// Only OK goes in the button row here.
		JPanel button;
		(button = new JPanel()).add(ok);
		getRootPane().setDefaultButton(ok);
		getRootPane().registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		super.getContentPane().add(button, BorderLayout.SOUTH);
		// Same open-time hookup as the frame variant, through FocusOnOpenListener3.
		addWindowListener(new FocusOnOpenListener3(this, ok));
		pack();
		setResizable(false);
		setLocationRelativeTo(owner);
	}
}
