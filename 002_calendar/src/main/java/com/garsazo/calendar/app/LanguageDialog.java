/*
 * Modal dialog for choosing the interface language among English, traditional Chinese and
 * simplified Chinese. The constructor copies the current code from Messages into language and
 * creates the Save and Cancel listeners. showDialog then builds a radio group, preselects the
 * button matching language, adds the Save and Cancel buttons, and blocks until the dialog is
 * hidden. Each radio button gets its own listener that holds both the dialog and that button, and
 * the caller reads isConfirmed afterwards.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class LanguageDialog extends JDialog {
	/**
	 * Creates LanguageDialog object.
	 * 
	 * @param owner parent frame
	 * @param messages message resource
	 */
	public LanguageDialog(JFrame owner, Messages messages) {
		super(owner, "", true);

		saveListener = new SaveLanguageListener(this);
		cancelListener = new CancelLanguageListener(this);

		// Starts false, so isConfirmed reports no confirmation unless confirmed is set elsewhere.
		confirmed = false;
		this.owner = owner;
		this.messages = messages;

		// language must not be null when showDialog runs, because equals is called on it there.
		language = this.messages.getLanguageCode();
	}

	/**
	 * Show language dialog window.
	 */
	public final void showDialog() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(CalendarFileLoader.createMessagePanel(messages,
				"textMesg.lang"));

		JPanel pnlLanguage;
		JRadioButton radioEnglish, radioTraditional, radioSimplified;
		pnlLanguage = new JPanel(new FlowLayout(FlowLayout.CENTER));
		pnlLanguage.setBorder(new EmptyBorder(5, 5, 5, 5));

		// load english
		radioEnglish = new JRadioButton(messages
				.getMessage("langFrame.english"));
		radioEnglish.addActionListener(new EnglishRadioListener(this,
				radioEnglish));

		// load traditional chinese
		radioTraditional = new JRadioButton(messages
				.getMessage("langFrame.tchinese"));
		radioTraditional
				.addActionListener(new ChineseTraditionalListener(this,
						radioTraditional));

		// load simplified chinese
		radioSimplified = new JRadioButton(messages
				.getMessage("langFrame.schinese"));
		radioSimplified
				.addActionListener(new ChineseSimplifiedListener(this,
						radioSimplified));

		// select current language in the radio group
		if (language.equals("EN")) { // english
			radioEnglish.setSelected(true);
		} else if (language.equals("ZH")) { // traditional chinese
			radioTraditional.setSelected(true);
		} else if (language.equals("GB")) { // simplified chinese
			radioSimplified.setSelected(true);
		}

		// add them into group
		ButtonGroup group = new ButtonGroup();
		group.add(radioEnglish);
		group.add(radioTraditional);
		group.add(radioSimplified);

		pnlLanguage.add(radioEnglish);
		pnlLanguage.add(radioTraditional);
		pnlLanguage.add(radioSimplified);

		panel.add(pnlLanguage);

		setTitle(messages.getMessage("langFrame.lang"));

		// add main panel into the frame
		getContentPane().add(panel, BorderLayout.CENTER);

		// create a button panel
		Container container = getContentPane();
		JPanel pnlCommand = new JPanel();
		JButton btnSave, btnCancel;
		JPanel btnPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		btnSave = new JButton(messages.getMessage("button.save"));
		btnSave.setIcon(IconLoader.loadIcon("images/ok16.png"));
		btnSave.addActionListener(saveListener);
		btnPanel.add(btnSave);
		btnCancel = new JButton(messages.getMessage("button.cancel"));
		btnCancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		btnCancel.addActionListener(cancelListener);
		btnPanel.add(btnCancel);
		pnlCommand.add(btnPanel);

		container.add(pnlCommand, BorderLayout.SOUTH);
		// A fixed 400 by 200 size is used here instead of pack, and the window is then made
		// non-resizable.
		setSize(400, 200);
		setResizable(false);
		setLocation(
				owner.getToolkit().getScreenSize().width / 2
						- (int) owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2
						- (int) owner.getHeight() / 2);
		// This call replaces the position computed just above and centres the dialog on owner.
		setLocationRelativeTo(owner);
		// Because the dialog is modal, this call blocks until the dialog is hidden; the caller
		// then reads isConfirmed.
		setVisible(true);
	}

	/**
	 * Get dialog confirmation.
	 * 
	 * @return TRUE if user confirms dialog, FALSE otherwise
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}

	private JFrame owner;
	private Messages messages;
	boolean confirmed;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	/**
	 * Package-visible field that starts as an empty string and is replaced in the constructor by
	 * the language code from Messages.
	 */
	String language = "";
}
