/*
 * Modal dialog for the left, centre and right page footer settings. The constructor binds Escape,
 * creates the save and cancel listeners, and loads the three stored values under keys FOOTER_L,
 * FOOTER_C and FOOTER_R. layoutContent then builds one row per footer and shows the dialog,
 * blocking until it closes. Listeners on each row write the user's choice back into the
 * package-private footer fields, and saveFooter persists all three in one committed transaction. A
 * footer holds the marker {$page}, the marker {$date}, or free text.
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
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

/**
 * footer settings dialog
 */
public final class FooterSettingsDialog extends JDialog {
	private JFrame parentFrame;
	private Messages bundle;
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * Current footer values, shared with the row listeners; each stays empty unless a non-empty
	 * stored value is loaded, and saveFooter writes all three back.
	 */
	String leftFooter = "";
	String centerFooter = "";
	String rightFooter = "";

	public FooterSettingsDialog(JFrame p_parent, Messages p_bundle) {
		// Modal with an empty title; layoutContent sets the real title, and its setVisible call
		// blocks the caller until dispose.
		super(p_parent, "", true);
		// add the <esc> handler to this window
		JRootPane rootPane = getRootPane();
		// Escape is bound on the root pane for any focused descendant, so it works from whichever
		// field has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new FooterEscapeAction(this));
		saveListener = new FooterSaveListener(this);
		cancelListener = new FooterCancelListener(this);
		parentFrame = p_parent;
		bundle = p_bundle;

		// One LicenseManager is reused for all three keys, so each value is copied out right after
		// its own setKeyName and load, before the next key is loaded.
		try {
			Connection conn = AppUtils.openConnection();
			LicenseManager licenseMgr = new LicenseManager();
			licenseMgr.setKeyName("FOOTER_L");
			licenseMgr.load(conn);
			// An empty stored value keeps the default empty string.
			if (licenseMgr.getKeyValue().length() > 0)
				leftFooter = licenseMgr.getKeyValue();
			licenseMgr.setKeyName("FOOTER_C");
			licenseMgr.load(conn);
			if (licenseMgr.getKeyValue().length() > 0)
				centerFooter = licenseMgr.getKeyValue();
			licenseMgr.setKeyName("FOOTER_R");
			licenseMgr.load(conn);
			if (licenseMgr.getKeyValue().length() > 0)
				rightFooter = licenseMgr.getKeyValue();
			conn.close();
		} catch (DataException e) {
			// On a DataException or SQLException, any footer not yet loaded keeps its empty
			// default.
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * layout the footer settings content
	 */
	public final void layoutContent() {
		// Builds the content top to bottom: a message panel, then a FormLayout grid of label and
		// row pairs, one pair per footer.
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
		JPanel panel = AppUtils.createMessagePanel(bundle, "textMesg.footer");
		contentPane.add(panel);

		JPanel settingsPanel = new JPanel();
		settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.PAGE_AXIS));
		JPanel subPanel = new JPanel(new FormLayout());
		subPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel label = new JLabel(bundle.getString("preferencesFrame.footerLeft") + " : ");
		subPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JTextField field = new JTextField(15);
		// Each row has three exclusive radio buttons (page number, date, and an unlabeled one for
		// free text) plus the text field, and each button gets its own listener bound to this
		// row's field.
		field.getDocument().addDocumentListener(new FooterLeftTextListener(this, field));
		JRadioButton button1 = new JRadioButton(bundle.getString("preferencesFrame.footerPageNumber"));
		button1.addActionListener(new FooterLeftPageListener(this, field));
		JRadioButton button2 = new JRadioButton(bundle.getString("preferencesFrame.footerDate"));
		button2.addActionListener(new DateClearListener(this, field));
		JRadioButton button3 = new JRadioButton();
		button3.addActionListener(new DateEnableListener(this, field));
		// The stored value picks the initial button. The exact markers {$page} or {$date} select
		// those buttons and disable the field. Anything else, including an empty value, selects
		// the free-text button and shows the text. For example, leftFooter "{$date}" selects the
		// date button with an empty, disabled field.
		if (leftFooter.equals("{$page}")) {
			button1.setSelected(true);
			field.setEnabled(false);
		} else if (leftFooter.equals("{$date}")) {
			button2.setSelected(true);
			field.setEnabled(false);
		} else {
			button3.setSelected(true);
			field.setEnabled(true);
			// setText fires the document listener added above, which stores the trimmed text back
			// into leftFooter.
			field.setText(leftFooter);
		}
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		panel.add(button1);
		panel.add(button2);
		panel.add(button3);
		panel.add(field);
		subPanel.add(panel);

		// The centre row repeats the left row's pattern with its own listeners and centerFooter.
		label = new JLabel(bundle.getString("preferencesFrame.footerCenter") + " : ");
		subPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		field = new JTextField(15);
		field.getDocument().addDocumentListener(new FooterCenterTextListener(this, field));
		button1 = new JRadioButton(bundle.getString("preferencesFrame.footerPageNumber"));
		button1.addActionListener(new FooterCenterPageListener(this, field));
		button2 = new JRadioButton(bundle.getString("preferencesFrame.footerDate"));
		button2.addActionListener(new FooterCenterDateListener(this, field));
		button3 = new JRadioButton();
		button3.addActionListener(new FooterCenterNoneListener(this, field));
		if (centerFooter.equals("{$page}")) {
			button1.setSelected(true);
			field.setEnabled(false);
		} else if (centerFooter.equals("{$date}")) {
			button2.setSelected(true);
			field.setEnabled(false);
		} else {
			button3.setSelected(true);
			field.setEnabled(true);
			field.setText(centerFooter);
		}
		group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		panel.add(button1);
		panel.add(button2);
		panel.add(button3);
		panel.add(field);
		subPanel.add(panel);

		// The right row does the same for rightFooter.
		label = new JLabel(bundle.getString("preferencesFrame.footerRight") + " : ");
		subPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		field = new JTextField(15);
		field.getDocument().addDocumentListener(new FooterRightTextListener(this, field));
		button1 = new JRadioButton(bundle.getString("preferencesFrame.footerPageNumber"));
		button1.addActionListener(new FooterRightPageListener(this, field));
		button2 = new JRadioButton(bundle.getString("preferencesFrame.footerDate"));
		button2.addActionListener(new FooterRightDateListener(this, field));
		button3 = new JRadioButton();
		button3.addActionListener(new FooterRightNoneListener(this, field));
		if (rightFooter.equals("{$page}")) {
			button1.setSelected(true);
			field.setEnabled(false);
		} else if (rightFooter.equals("{$date}")) {
			button2.setSelected(true);
			field.setEnabled(false);
		} else {
			button3.setSelected(true);
			field.setEnabled(true);
			field.setText(rightFooter);
		}
		group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		panel.add(button1);
		panel.add(button2);
		panel.add(button3);
		panel.add(field);
		subPanel.add(panel);
		settingsPanel.add(subPanel);
		contentPane.add(settingsPanel);

		setTitle(bundle.getString("preferencesFrame.footer"));
		getContentPane().add(contentPane, BorderLayout.CENTER);
		getContentPane().add(getSaveCancelPanel(this.bundle, this.saveListener, this.cancelListener), BorderLayout.SOUTH);

		pack();
		setResizable(true);
		setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		// Because the dialog is modal, this call does not return until the dialog is disposed, for
		// example by a successful save or by Cancel.
		setVisible(true);
	}

	/**
	 * build the save / cancel button panel
	 */
	private static JPanel getSaveCancelPanel(Messages bundle, ActionListener saveListener, ActionListener cancelListener) {
		// Two equal-width buttons sit in a one-row grid with 5-pixel gaps, wrapped in a default
		// FlowLayout panel so they keep their preferred size instead of stretching.
		JPanel buttonPanel = new JPanel();
		JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(bundle.getString("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(saveListener);
		gridPanel.add(saveButton);
		JButton cancelButton = new JButton(bundle.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		gridPanel.add(cancelButton);
		buttonPanel.add(gridPanel);
		return buttonPanel;
	}

	/**
	 * save the footer
	 */
	final void saveFooter() {
		// All three keys are saved on one connection and committed together. dispose runs only
		// after the commit and close succeed, so on any exception the error is printed and the
		// dialog stays open with the user's values.
		try {
			Connection conn = AppUtils.openConnection();
			LicenseManager licenseMgr = new LicenseManager();
			licenseMgr.setKeyName("FOOTER_L");
			licenseMgr.setKeyValue(leftFooter);
			licenseMgr.save(conn);
			licenseMgr.setKeyName("FOOTER_C");
			licenseMgr.setKeyValue(centerFooter);
			licenseMgr.save(conn);
			licenseMgr.setKeyName("FOOTER_R");
			licenseMgr.setKeyValue(rightFooter);
			licenseMgr.save(conn);
			conn.commit();
			conn.close();
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
