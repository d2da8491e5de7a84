/*
 * Modal dialog for editing the metadata and permissions applied to generated PDFs. display fills
 * the form from MainFrame's static fields and shows it. save writes each value to the database as
 * a named key through one reused LicenseManager and copies it back into the same statics.
 * BlankCalendarDialog.generate later passes those statics to PdfWriter.applyProperties.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

public final class PdfPropertiesDialog extends JDialog {
	/**
	 * Used by display to position the dialog over the owning window.
	 */
	JFrame frame;
	Messages resources;
	private JTextField subjectField;
	private JTextField authorField;
	private JTextField keywordsField;
	private JTextField titleField;
	private JTextField passwordField;
	private JCheckBox allowPrintCheckBox;
	private JCheckBox allowEditCheckBox;
	/**
	 * The three checkboxes are created only in display, so save relies on display having run
	 * first.
	 */
	private JCheckBox allowCopyCheckBox;
	private ActionListener saveListener;
	private ActionListener cancelListener;

	public PdfPropertiesDialog(JFrame jframe, Messages messages) {
		super(jframe, "", true);
		JRootPane jrootpane = getRootPane();
		// Bound on the root pane for the focused-ancestor condition, so Escape reaches
		// PropertiesEscapeAction from any field.
		InputMap inputmap = jrootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionmap = jrootpane.getActionMap();
		actionmap.put("escape", new PropertiesEscapeAction(this));
		subjectField = new JTextField(20);
		authorField = new JTextField(20);
		keywordsField = new JTextField(20);
		titleField = new JTextField(20);
		passwordField = new JTextField(20);
		saveListener = new SaveListener3(this);
		cancelListener = new CancelListener4(this);
		frame = jframe;
		resources = messages;
	}

	public final void display() {
		setTitle(resources.getString("pdfFrame.pdfProperties"));
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.PAGE_AXIS));
		jpanel.add(AppUtils.createMessagePanel(resources, "textMesg.pdfProperties"));
		JPanel jpanel1 = new JPanel(new FormLayout());
		jpanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pdfFrame.title")))).append(" : ").toString()));
		jpanel1.add(titleField);
		// Each field starts from the static that save writes for it: title from trialSuffix,
		// author from lastFileName, subject from lastFolderName, keywords from lastTemplate and
		// password from lastSelection.
		titleField.setText(MainFrame.trialSuffix);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pdfFrame.author")))).append(" : ").toString()));
		jpanel1.add(authorField);
		authorField.setText(MainFrame.lastFileName);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pdfFrame.subject")))).append(" : ").toString()));
		jpanel1.add(subjectField);
		subjectField.setText(MainFrame.lastFolderName);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pdfFrame.keywords")))).append(" : ").toString()));
		jpanel1.add(keywordsField);
		keywordsField.setText(MainFrame.lastTemplate);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pdfFrame.password")))).append(" : ").toString()));
		jpanel1.add(passwordField);
		passwordField.setText(MainFrame.lastSelection);
		jpanel1.add(new JLabel(resources.getString("pdfFrame.allowPrinting")));
		allowPrintCheckBox = new JCheckBox();
		// Checkbox state mirrors the permission statics: print follows MainFrame.showMenus, edit
		// follows showToolbar and copy follows showSidebar.
		if (!MainFrame.showMenus) allowPrintCheckBox.setSelected(false);
		else allowPrintCheckBox.setSelected(true);
		jpanel1.add(allowPrintCheckBox);
		jpanel1.add(new JLabel(resources.getString("pdfFrame.allowEdit")));
		allowEditCheckBox = new JCheckBox();
		if (!MainFrame.showToolbar) allowEditCheckBox.setSelected(false);
		else allowEditCheckBox.setSelected(true);
		jpanel1.add(allowEditCheckBox);
		jpanel1.add(new JLabel(resources.getString("pdfFrame.allowCopy")));
		allowCopyCheckBox = new JCheckBox();
		if (!MainFrame.showSidebar) allowCopyCheckBox.setSelected(false);
		else allowCopyCheckBox.setSelected(true);
		jpanel1.add(allowCopyCheckBox);
		JButton jbutton = new JButton(resources.getString("signature.digitalSignature"));
		jbutton.addActionListener(new SignatureListener(this));
		jpanel1.add(new JLabel(""));
		jpanel1.add(jbutton);
		jpanel.add(jpanel1);
		getContentPane().add(jpanel, "Center");
		Container container = getContentPane();
		JPanel jpanel2 = new JPanel();
		JPanel jpanel3 = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton jbutton1 = new JButton(resources.getString("button.save"));
		jbutton1.setIcon(IconLoader.loadIcon("images/ok16.png"));
		jbutton1.addActionListener(saveListener);
		jpanel3.add(jbutton1);
		JButton jbutton2 = new JButton(resources.getString("button.cancel"));
		jbutton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		jbutton2.addActionListener(cancelListener);
		jpanel3.add(jbutton2);
		jpanel2.add(jpanel3);
		container.add(jpanel2, "South");
		pack();
		setResizable(true);
		int i = frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2;
		int j = frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2;
		setLocation(i, j);
		// setLocationRelativeTo runs after setLocation, so the dialog is centred over frame; being
		// modal, setVisible blocks until it closes.
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	final void save() {
		try {
			// One connection carries all eight key writes, and they are committed together at the
			// end.
			Connection connection = AppUtils.openConnection();
			// A single LicenseManager is reused: each setKeyName, setKeyValue and save writes one
			// key. The matching static is then set from getKeyValue.
			LicenseManager licensemanager = new LicenseManager();
			licensemanager.setKeyName("PDF_SUBJECT");
			licensemanager.setKeyValue(subjectField.getText());
			licensemanager.save(connection);
			MainFrame.lastFolderName = licensemanager.getKeyValue();
			licensemanager.setKeyName("PDF_AUTHOR");
			licensemanager.setKeyValue(authorField.getText());
			licensemanager.save(connection);
			MainFrame.lastFileName = licensemanager.getKeyValue();
			licensemanager.setKeyName("PDF_KEYWORDS");
			licensemanager.setKeyValue(keywordsField.getText());
			licensemanager.save(connection);
			MainFrame.lastTemplate = licensemanager.getKeyValue();
			licensemanager.setKeyName("PDF_TITLE");
			licensemanager.setKeyValue(titleField.getText());
			licensemanager.save(connection);
			MainFrame.trialSuffix = licensemanager.getKeyValue();
			licensemanager.setKeyName("PDF_PASSWORD");
			licensemanager.setKeyValue(passwordField.getText());
			licensemanager.save(connection);
			MainFrame.lastSelection = licensemanager.getKeyValue();
			licensemanager.setKeyName("PDF_ALLOW_PRINT");
			// Permissions are stored as the strings TRUE or FALSE, and the matching MainFrame flag
			// is set in the same branch.
			if (allowPrintCheckBox.isSelected()) {
				licensemanager.setKeyValue("TRUE");
				MainFrame.showMenus = true;
			}
			else {
				licensemanager.setKeyValue("FALSE");
				MainFrame.showMenus = false;
			}
			licensemanager.save(connection);
			licensemanager.setKeyName("PDF_ALLOW_EDIT");
			if (allowEditCheckBox.isSelected()) {
				licensemanager.setKeyValue("TRUE");
				MainFrame.showToolbar = true;
			}
			else {
				licensemanager.setKeyValue("FALSE");
				MainFrame.showToolbar = false;
			}
			licensemanager.save(connection);
			licensemanager.setKeyName("PDF_ALLOW_COPY");
			if (allowCopyCheckBox.isSelected()) {
				licensemanager.setKeyValue("TRUE");
				MainFrame.showSidebar = true;
			}
			else {
				licensemanager.setKeyValue("FALSE");
				MainFrame.showSidebar = false;
			}
			licensemanager.save(connection);
			// dispose is reached only after commit and close succeed.
			connection.commit();
			connection.close();
			dispose();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
