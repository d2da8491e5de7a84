/*
 * Shows a modal dialog with two check boxes for the stored MAX_WINDOWS and MAX_DOC_WINDOWS
 * options. The constructor reads both keys through a LicenseManager into package-visible flags,
 * and buildContent builds the check boxes from those flags and shows the dialog. Item listeners
 * write each toggle back into the flags. The save button calls save(), which writes both flags and
 * closes, while cancel or Escape dispose without writing. Callers construct the dialog and then
 * call buildContent.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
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

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

/** Options for user. */
public final class OptionsDialog extends JDialog {
	// fields
	private JFrame owner; 
	private Messages messages;
	private ActionListener saveListener, cancelListener;
	/**
	 * Current option values, shared with the check-box item listeners and written by save(); false
	 * unless the stored text is "true" in any case.
	 */
	boolean maxWindows, maxDocWindows;
	
	// constructor
	/** Initializes fields, reads options and prepares an options dialog. */
	public OptionsDialog(JFrame owner, Messages messages) {
		super(owner, "", true);

		/* Setup actions and listeners */
		JRootPane rootPane = getRootPane();
		// Bound on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape closes the
		// dialog without saving whichever control has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseOptionsAction(this));
		saveListener = new SaveOptionsListener(this);
		cancelListener = new CloseOptionsListener(this);
		
		this.owner = owner;
		this.messages = messages;
		
		// read the options
		try {
			Connection con = AppUtils.openConnection();
			LicenseManager license = new LicenseManager();
		
			// One LicenseManager is reused for each key: set the name, load it from the
			// connection, then read its value.
			license.setKeyName("MAX_WINDOWS");
			license.load(con);
			// Any stored value other than "true", compared ignoring case, gives false; for example
			// "TRUE" gives true and "yes" gives false.
			if(license.getKeyValue().equalsIgnoreCase("true")) maxWindows = true;
			else maxWindows = false;
			
			license.setKeyName("MAX_DOC_WINDOWS");
			license.load(con);
			if(license.getKeyValue().equalsIgnoreCase("true")) maxDocWindows = true;
			else maxDocWindows = false;
			
			con.close();
		} catch(SQLException e) {
			e.printStackTrace();
		} catch(DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the message, the two check boxes and the button row, then shows the dialog; because
	 * the dialog is modal, setVisible blocks until it is disposed.
	 */
	public final void buildContent() {
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.PAGE_AXIS));

		// message
		JPanel messagePanel = AppUtils.createMessagePanel(messages, "textMesg.options");
		tempPanel.add(messagePanel);

		// get current setting
		JCheckBox maxWindowsCB = new JCheckBox(messages.getString("optionsFrame.setMaxWindows"));
		// Check boxes start from the flags read in the constructor, and their listeners keep the
		// flags current as the user toggles them.
		if(maxWindows) maxWindowsCB.setSelected(true);
		maxWindowsCB.addItemListener(new MaxWindowsItemListener(this, maxWindowsCB));
		JCheckBox maxDocWindowsCB = new JCheckBox(messages.getString("optionsFrame.setMaxDocWindows"));
		if(maxDocWindows) maxDocWindowsCB.setSelected(true);
		maxDocWindowsCB.addItemListener(new MaxDocWindowsItemListener(this, maxDocWindowsCB));
		
		maxWindowsCB.setAlignmentX(0);
		maxDocWindowsCB.setAlignmentX(0);
		
		JPanel maxWindowsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel maxDocWindowsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		maxWindowsPanel.add(maxWindowsCB);
		maxDocWindowsPanel.add(maxDocWindowsCB);
		
		tempPanel.add(maxWindowsPanel);
		tempPanel.add(maxDocWindowsPanel);
		
		setTitle(messages.getString("optionsFrame.option"));
		getContentPane().add(tempPanel, BorderLayout.CENTER);

		//--- South ---
		getContentPane().add(createButtonsPanel(saveListener, cancelListener), BorderLayout.SOUTH);
		
		//--- Display ---
		pack();
		setResizable(true);
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);	
		setVisible(true);
	}
	
	/** Creates the panel with the save and cancel buttons. */
	private JPanel createButtonsPanel(ActionListener saveListener, ActionListener cancelListener) {
		JPanel buttonsPanel = new JPanel();
		JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(messages.getString("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(saveListener);
		gridPanel.add(saveButton);
		JButton cancelButton = new JButton(messages.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		gridPanel.add(cancelButton);
		buttonsPanel.add(gridPanel);
		return buttonsPanel;
	}
	
	/**
	 * Writes both flags as "true" or "false" text, the form the constructor and readMaxDocWindows
	 * read back, then commits and closes. If anything throws, the trace is printed and the dialog
	 * stays open, since dispose comes last.
	 */
	final void save() {
		try {
			Connection con = AppUtils.openConnection();
			
			LicenseManager license = new LicenseManager();
			license.setKeyName("MAX_WINDOWS");
			license.setKeyValue(maxWindows + "");
			license.save(con);
			
			license.setKeyName("MAX_DOC_WINDOWS");
			license.setKeyValue(maxDocWindows + "");
			license.save(con);

			con.commit();
			con.close();
			
			dispose();
		} catch(Exception e) { e.printStackTrace(); }
	}

	// utilities
	/** Reads the stored MAX_DOC_WINDOWS option. */
	public static boolean readMaxDocWindows() {
		// Reads only MAX_DOC_WINDOWS on its own connection; stays false when the value is not
		// "true" in any case or when reading fails.
		boolean max = false;

		try {
			Connection con = AppUtils.openConnection();
			LicenseManager license = new LicenseManager();
		
			license.setKeyName("MAX_DOC_WINDOWS");
			license.load(con);
			
			if(license.getKeyValue().equalsIgnoreCase("true")) max = true;
				con.close();
		} catch(SQLException e) {
			e.printStackTrace();
		} catch(DataException e) {
			e.printStackTrace();
		}
		
		return max;
	}

	/**
	 * Opens a new connection on each call and reports the stored MAX_DOC_WINDOWS option.
	 */
	public static boolean isBringNewToFront() { return readMaxDocWindows(); }
}
