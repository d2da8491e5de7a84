/*
 * Builds a modal dialog for choosing the PDF viewer and stores the choice as the PDF_VIEWER
 * setting. The constructor only wires Escape and the button listeners, and showSettings must then
 * build and show the content. On Mac, showSettings shows a preselected default option with an OK
 * button that only closes the dialog. Elsewhere it shows a path field with a browse button handled
 * by BrowseViewerListener, plus Save and Cancel. saveSettings, reached through
 * PdfViewerSaveListener, writes the trimmed field text and copies it into MainFrame.currentFolder.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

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
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * This dialog displays settings for the PDF viewer.
 * 
 */
public final class PdfViewerSettingsDialog extends JDialog
{
	/**
	 * Owner frame, used to center the dialog and as the parent of the chooser and message dialogs.
	 */
	JFrame parentFrame;
	com.garsazo.calendar.common.Messages messages;
	/**
	 * Created anew by each showSettings call and package-private so BrowseViewerListener can read
	 * and fill it. It is null until showSettings runs, so saveSettings depends on that call.
	 */
	JTextField pathField;
	private ActionListener saveListener;
	private ActionListener cancelListener;

	public PdfViewerSettingsDialog(JFrame parent, com.garsazo.calendar.common.Messages mgr)
	{
		// make this a modal dialog
		super(parent, "", true);
		// bind esc key to close action
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child component has
		// focus.
		InputMap inputMap = rootPane.getInputMap(
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new PdfViewerEscapeAction(this));
		saveListener = new PdfViewerSaveListener(this);
		cancelListener = new PdfViewerCancelListener(this);
		this.parentFrame = parent;
		this.messages = mgr;
	}

	/**
	 * This method displays dialog for PDF viewer.
	 */
	public final void showSettings()
	{
		setTitle(messages.getString("viewerFrame.viewerSettings"));

		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));

		if (!com.garsazo.calendar.common.PlatformUtil.isMac())
		{
			p.add(AppUtils.createMessagePanel(messages, "textMesg."
				+ "PDFViewer"));
			JPanel centerPanel = new JPanel(new com.garsazo.calendar.common.FormLayout());
			centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			centerPanel.add(new JLabel(messages.getString("viewerFrame.pdfViewer")
				+ " : "));
			JPanel myPathPanel = new JPanel();
			pathField = new JTextField(20);
			// The field starts from MainFrame.currentFolder, the value saveSettings writes back,
			// so it shows the last saved viewer path.
			pathField.setText(MainFrame.currentFolder);
			pathField.setToolTipText(messages.getString("tip.selectPDFViewer"));
			myPathPanel.add(pathField);
			JButton browseButton = new JButton(com.garsazo.calendar.common.IconLoader
				.loadIcon("images/folder16.png"));
			browseButton.setText(messages.getString("button.browse"));
			browseButton.setSize(20, 20);
			browseButton.setMargin(new Insets(0, 5, 0, 5));
			browseButton.setBorderPainted(true);
			browseButton.addActionListener(new BrowseViewerListener(this));
			browseButton.setToolTipText(messages.getString("tip.selectPDFViewer"));
			myPathPanel.add(browseButton);
			centerPanel.add(myPathPanel);
			p.add(centerPanel);
		}
		else
		{
			p.add(AppUtils.createDefaultMessagePanel("textMesg."
				+ "PDFViewerMac"));
			p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pathField = new JTextField(20);
			// On Mac the field is never added to the panel and stays empty, and the OK button
			// below does not save it.
			pathField.setText("");
			// This button has no group or listener; it only shows that the default viewer is in
			// use.
			JRadioButton def = new JRadioButton(messages.getString("viewerFrame.default"));
			def.setSelected(true);
			centerPanel.add(def);
			p.add(centerPanel);
		}
		getContentPane().add(p, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		JPanel buttonPanel = new JPanel();
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
		if (!com.garsazo.calendar.common.PlatformUtil.isMac())
		{
			JButton saveButton = new JButton(this.messages.getString("button.save"));
			saveButton.setIcon(com.garsazo.calendar.common.IconLoader
				.loadIcon("images/ok16.png"));
			saveButton.addActionListener(this.saveListener);
			buttons.add(saveButton);
			JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
			cancelButton.setIcon(com.garsazo.calendar.common.IconLoader
				.loadIcon("images/cancel16.png"));
			cancelButton.addActionListener(this.cancelListener);
			buttons.add(cancelButton);
		}
		else
		{
			// the default viewer is used, so OK only closes the dialog
			JButton okButton = new JButton(this.messages.getString("button.ok"));
			okButton.setIcon(com.garsazo.calendar.common.IconLoader
				.loadIcon("images/ok16.png"));
			okButton.addActionListener(this.cancelListener);
			buttons.add(okButton);
		}
		buttonPanel.add(buttons);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		// center the dialog
		this.setLocation(parentFrame.getToolkit().getScreenSize().width / 2
		- parentFrame.getWidth() / 2,
			parentFrame.getToolkit().getScreenSize().height / 2
		- parentFrame.getHeight() / 2);
		// Needs the size computed by pack above to place the dialog relative to parentFrame.
		this.setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this call blocks until the dialog is disposed.
		setVisible(true);
	}

	/**
	 * save current settings
	 */
	final void saveSettings()
	{
		try
		{
			// The steps are open, save, commit, close. Any exception is printed, and then
			// MainFrame.currentFolder is not updated and the dialog stays open.
			Connection connection = AppUtils.openConnection();
			com.garsazo.calendar.data.LicenseManager conf = new com.garsazo.calendar.data.LicenseManager();
			conf.setKeyName("PDF_VIEWER");
			// Surrounding blanks are trimmed, e.g. "  viewer.exe " is stored as "viewer.exe".
			conf.setKeyValue(pathField.getText().trim());
			conf.save(connection);
			connection.commit();
			connection.close();
			// Keeps the in-memory copy equal to the stored value, which the next showSettings puts
			// back into the field.
			MainFrame.currentFolder = conf.getKeyValue();
			this.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
};
