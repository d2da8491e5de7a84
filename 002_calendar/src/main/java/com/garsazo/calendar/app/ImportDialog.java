/*
 * Modal dialog that lets the user choose a holiday file and import it while a progress bar shows
 * its advance. showDialog builds the content and blocks in setVisible until the dialog is
 * disposed, after which the caller reads isImported. The helper listeners share state through this
 * dialog's package fields. BrowseActionListener fills fileField, and ImportActionListener creates
 * importer and starts timer and ImportTask. ImportProgressListener moves progressBar and shows
 * resultDialog. ResultDialogListener or the cancel paths close the dialog and set imported.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class ImportDialog extends JDialog {

	JDialog parentDialog;
	JTextField fileField;
	JProgressBar progressBar;
	/**
	 * Created in showDialog with a one-second period and started only by ImportActionListener;
	 * ImportProgressListener stops it once the importer reports isLoadFailed.
	 */
	Timer timer;
	JButton importButton;
	private ActionListener importListener ;
	private JButton cancelButton;
	private ActionListener cancelListener ;
	Messages translator;
	/**
	 * Replaced by ImportActionListener for each run; ImportProgressListener reads it on every
	 * timer tick.
	 */
	AppUtil importer;
	ArrayList importedHolidays;
	/**
	 * Set to true only by ResultDialogListener; the Cancel button, Escape and an empty file field
	 * all set it to false.
	 */
	boolean imported;
	MessageDialog resultDialog;
	String filePath;

	public ImportDialog(JDialog parent, Messages translator) {
		super(parent, "", true);
		this.parentDialog = parent;
		importListener  = new ImportActionListener(this);
	    cancelListener  = new CancelActionListener(this);
		this.translator = translator;
		JRootPane rootPane = getRootPane();
		// Escape is bound for any focused component inside the dialog, not only for the root pane
		// itself.
		InputMap inputMap = rootPane.getInputMap(rootPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeAction2(this));
	}

	public final void showDialog() {
		// A new timer for each showDialog call; it fires only after ImportActionListener starts
		// it.
		timer = new Timer(1000, new ImportProgressListener(this));
		setTitle(translator.get("importFrame.importHoliday"));		
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
		topPanel.add(AppUtil.createMessagePanel(translator, "textMesg.importHoliday"));
		
		JPanel panel = new JPanel(new ColumnLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		panel.add(new JLabel(translator.get("importFrame.file")));

		JPanel fileSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		fileField = new JTextField(20);
		// Not editable, so a path can be set only through the Browse button.
		fileField.setEditable(false);
		fileSelectionPanel.add(fileField);
		JButton browseButton = new JButton(IconLoader.load("images/folder16.png"));
		browseButton.setToolTipText(translator.get("tip.clickToOpen"));
		browseButton.setText(translator.get("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseActionListener(this));
		fileSelectionPanel.add(browseButton);
		panel.add(fileSelectionPanel);
		panel.add(new JLabel());
		panel.add(new JLabel());
		topPanel.add(panel);
		
		JPanel progPanel = new JPanel();
		progPanel.setLayout(new BoxLayout(progPanel, BoxLayout.PAGE_AXIS));
		progPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(),
				translator.get("importFrame.progress")), new EmptyBorder(10, 10, 10, 10)));
		// The initial maximum of 1000 is replaced by the importer's entry count when an import
		// starts.
		progressBar = new JProgressBar(0, 1000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		progPanel.add(progressBar);
		topPanel.add(progPanel);
		contentPane.add(topPanel, BorderLayout.CENTER);		
		JPanel bottomPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		importButton = new JButton(translator.get("button.import"));
		importButton.setIcon(IconLoader.load("images/ok16.png"));
		importButton.addActionListener(this.importListener );
		buttonPanel.add(importButton);
		cancelButton = new JButton(translator.get("button.cancel"));
		cancelButton.setIcon(IconLoader.load("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener );
		buttonPanel.add(cancelButton);		
		bottomPanel.add(buttonPanel);
		contentPane.add(bottomPanel, BorderLayout.SOUTH);
		this.getContentPane().add(contentPane, BorderLayout.CENTER);		
		pack();
		setResizable(false);
		// The position set here is replaced by setLocationRelativeTo on the next line, which
		// centres the dialog over parentDialog.
		setLocation(parentDialog.getToolkit().getScreenSize().width / 2 - parentDialog.getWidth() / 2,
				parentDialog.getToolkit().getScreenSize().height / 2 - parentDialog.getHeight() / 2);
		setLocationRelativeTo(parentDialog);
		// Because the dialog is modal, this call returns only after the dialog has been disposed.
		setVisible(true);
	}

	public final boolean isImported() {
		return imported;
	}
}
