/*
 * Shows a modal dialog with two check boxes for the maximised-window settings. The constructor
 * loads MAX_WINDOWS and MAX_DOC_WINDOWS from the calendar database into package fields. showDialog
 * builds the form from those fields and then blocks until the dialog closes. While it is open, the
 * check-box listeners update the fields, and the save, cancel and Esc handlers write the confirmed
 * flag before disposing the dialog. The static isMaxWindowsEnabled and isMaxDocWindowsEnabled read
 * the same settings straight from the database, without any dialog instance.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class OptionsDialog extends JDialog {

	private JFrame owner;
	private Messages resources;
	
	/**
	 * Set to true by SaveOptionsListener and to false by the cancel and Esc handlers; callers read
	 * it through isConfirmed after showDialog returns.
	 */
	boolean confirmed;
	
	private ActionListener saveListener;
	
	private ActionListener cancelListener;

	/**
	 * Shared with MaxWindowsListener and MaxDocWindowsListener, which keep these fields in step
	 * with the check boxes, and with SaveOptionsListener, which persists them.
	 */
	boolean maxWindows;
	boolean maxDocWindows;

	/**
	 * Registers the Esc binding and the button listeners, then reads both settings. showDialog
	 * must be called afterwards to build and display the form.
	 */
	public OptionsDialog(JFrame parent, Messages messages) {
		super(parent, "", true);

		//	map Esc key to the cancel button in the Dialog
		JRootPane rpane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Esc fire while any component inside the dialog
		// has focus.
		InputMap map = rpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap amap = rpane.getActionMap();
		amap.put("escape", new DialogEscapeAction(this));

		confirmed = false;
		saveListener = new SaveOptionsListener(this);
		cancelListener = new CancelOptionsListener(this);

		owner = parent;
		resources = messages;

		// If opening or loading fails, the exception is printed and any flag not yet loaded stays
		// false, its Java default.
		try { // load max. windows settings
			Connection connection = AppUtil.openCalendarDatabase();
			LicenseRecord lrecord = new LicenseRecord();

			// max windows setting
			lrecord.setName("MAX_WINDOWS");
			lrecord.load(connection);
			// Only a case-insensitive "true" enables the setting: "TRUE" gives true, while "yes"
			// or an empty value gives false.
			if (lrecord.getValue().equalsIgnoreCase("true")) {
				maxWindows = true;
			} else {
				maxWindows = false;
			}

			// max doc windows setting
			lrecord.setName("MAX_DOC_WINDOWS");
			lrecord.load(connection);
			if (lrecord.getValue().equalsIgnoreCase("true")) {
				maxDocWindows = true;
			} else {
				maxDocWindows = false;
			}

			connection.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a fresh set of components to the content pane on every call, so it is meant to be
	 * called once per dialog.
	 */
	public final void showDialog() {
		JPanel parent = new JPanel();
		parent.setLayout(new BoxLayout(parent, BoxLayout.PAGE_AXIS));
		parent.add(AppUtil.createMessagePanel(resources, "textMesg.options"));

		// build components
		JCheckBox maxWin = new JCheckBox(resources.getMessage("optionsFrame.setMaxWindows"));
		// The initial selection is applied before the listener is attached, so it does not fire
		// MaxWindowsListener.
		if (maxWindows) {
			maxWin.setSelected(true);
		}
		maxWin.addItemListener(new MaxWindowsListener(this, maxWin));
		JCheckBox maxDocWin = new JCheckBox(resources.getMessage("optionsFrame.setMaxDocWindows"));
		if (maxDocWindows) {
			maxDocWin.setSelected(true);
		}
		maxDocWin.addItemListener(new MaxDocWindowsListener(this, maxDocWin));
		// Alignment 0.0 left-aligns the boxes inside the vertical BoxLayout.
		maxWin.setAlignmentX(0.0f);
		maxDocWin.setAlignmentX(0.0f);

		JPanel optPanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel optPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		optPanel1.add(maxWin);
		optPanel2.add(maxDocWin);
		parent.add(optPanel1);
		parent.add(optPanel2);

		setTitle(resources.getMessage("optionsFrame.option"));

		this.getContentPane().add(parent, BorderLayout.CENTER);

		// button panel
		Container contentPane = this.getContentPane();
		JPanel buttonPanel = new JPanel();
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(resources.getMessage("button.save"));
		saveButton.setIcon(IconLoader.getIcon("images/ok16.png"));
		saveButton.addActionListener(saveListener);
		buttons.add(saveButton);
		JButton cancelButton = new JButton(resources.getMessage("button.cancel"));
		cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		buttons.add(cancelButton);
		buttonPanel.add(buttons);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		pack();
		setResizable(true);
		// setLocationRelativeTo runs right after this call and repositions the dialog against
		// owner, so the final position comes from that call.
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
		            owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until one of the handlers disposes it.
		setVisible(true);
	}

	/**
	 * Returns false unless the Save handler ran; it is meaningful only after showDialog has
	 * returned.
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Opens its own connection on every call; returns true only for a stored case-insensitive
	 * "true", and returns false when the database fails.
	 */
	public static boolean isMaxWindowsEnabled() {
		boolean flag = false;
		try { // load max. windows settings
			Connection connection = AppUtil.openCalendarDatabase();
			LicenseRecord lrecord = new LicenseRecord();

			// max windows setting
			lrecord.setName("MAX_WINDOWS");
			lrecord.load(connection);
			if (lrecord.getValue().equalsIgnoreCase("true")) {
				flag = true;
			}

			connection.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		catch (DatabaseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Works like isMaxWindowsEnabled but for the MAX_DOC_WINDOWS setting, with the same false
	 * result on a database failure.
	 */
	public static boolean isMaxDocWindowsEnabled() {
		boolean flag = false;
		try { // load max. doc windows settings
			Connection connection = AppUtil.openCalendarDatabase();
			LicenseRecord lrecord = new LicenseRecord();

			// max doc windows setting
			lrecord.setName("MAX_DOC_WINDOWS");
			lrecord.load(connection);
			if (lrecord.getValue().equalsIgnoreCase("true")) {
				flag = true;
			}

			connection.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		catch (DatabaseException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
