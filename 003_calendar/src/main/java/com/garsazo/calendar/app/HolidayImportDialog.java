/*
 * Builds and shows a modal dialog where the user picks a holiday file and starts an import whose
 * progress a timer reports on a progress bar. The constructor binds Escape and creates the two
 * button listeners, showDialog builds every component plus the timer, and startImport reads those
 * components, so showDialog must run before any import starts. startImport creates the Browser
 * importer and hands it to an ImportWorker, while ImportTimerListener reaches the importer,
 * progress bar, timer and bundle through this class's package-private fields. isImported reports
 * the imported flag.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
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

import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

/**
 * This class creates a dialog for importing holiday records.
 */
public final class HolidayImportDialog extends JDialog {
	/**
	 * holds the parent dialog.
	 */
	JDialog parentDialog;
	
	/**
	 * holds the dialog command.
	 */
	boolean imported;
	
	/**
	 * holds the selected file path.
	 */
	private String filePath;
	
	/**
	 * holds the file name field.
	 */
	private JTextField fileField;
	
	/**
	 * holds the progress bar.
	 */
	JProgressBar progressBar;
	
	/**
	 * holds the import button.
	 */
	private JButton importButton;
	
	/**
	 * holds the cancel button.
	 */
	private JButton cancelButton;
	
	/**
	 * holds the progress timer.
	 */
	Timer progressTimer;
	
	/**
	 * holds the holiday importer object.
	 */
	Browser importer;
	
	/**
	 * holds the message catalog.
	 */
	Messages bundle;
	
	/**
	 * holds the import listener.
	 */
	private ActionListener importListener;
	
	/**
	 * holds the cancel listener.
	 */
	private ActionListener cancelListener;
	
	/**
	 * creates a dialog for importing holiday records.
	 * 
	 * @param parentDialog the parent dialog.
	 * @param bundle the message catalog.
	 */
	public HolidayImportDialog(JDialog parentDialog, Messages bundle) {
		// The third argument makes the dialog modal, so setVisible(true) in showDialog blocks its
		// caller until the dialog closes; the empty title is replaced in showDialog.
		super(parentDialog, "", true);
		
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child of the dialog has
		// focus; the key stroke maps to the name "escape", and the action map ties that name to
		// the close action.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeCloseAction2(this));
		
		// Both listeners are built once here and only attached to the buttons in showDialog.
		importListener = new ImportActionListener(this);
		cancelListener = new HolidayCancelListener(this);
		
		this.parentDialog = parentDialog;
		this.bundle = bundle;
	}
	
	/**
	 * shows the holiday import dialog.
	 */
	public final void showDialog() {
		// Created before setVisible blocks, so the timer already exists when startImport starts
		// it; once running it fires every 1000 ms.
		progressTimer = new Timer(1000, new ImportTimerListener(this));
		
		setTitle(bundle.getString("importFrame.importHoliday"));

		JPanel containPanel = new JPanel(new BorderLayout());
		containPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
		centerPanel.add(Browser.
				createLabel(bundle, "textMesg.importHoliday"));
		
		JPanel optionPanel = new JPanel(new FormLayout());
		optionPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		
		optionPanel.add(new JLabel(bundle.getString("importFrame.file")));
		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The field is read-only, so its path can only come from the browse button, whose listener
		// is handed this field.
		fileField = new JTextField(20);
		fileField.setEditable(false);
		filePanel.add(fileField);
		JButton browseButton =
			new JButton(IconLoader.loadIcon("images/folder16.png"));
		browseButton.setToolTipText(bundle.getString("tip.clickToOpen"));
		browseButton.setText(bundle.getString("button.browse"));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseListener(this, bundle,
				new ArrayList<String>(List.of("hol", "ics")),
				bundle.getString("importFrame.importHoliday"), fileField));
		
		filePanel.add(browseButton);
		optionPanel.add(filePanel);
		optionPanel.add(new JLabel());
		optionPanel.add(new JLabel());
		
		centerPanel.add(optionPanel);
		
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
		progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(),
			bundle.getString("importFrame.progress")), new EmptyBorder(10, 10, 10, 10)));
		
		// The 0 to 1000 range lasts only until startImport sets the maximum to the importer's
		// total; with a total of 250 and 50 processed, the painted string shows 20%.
		progressBar = new JProgressBar(0, 1000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressPanel.add(progressBar);
		centerPanel.add(progressPanel);
		
		getContentPane().add(ButtonPanels.wrapComponent(centerPanel), "Center");
		importButton = new JButton(bundle.getString("button.import"));
		importButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		importButton.addActionListener(importListener);
		cancelButton = new JButton(bundle.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		
		getContentPane().add(ButtonPanels.
				buttonPanel(importButton, cancelButton), "South");
		pack();
		setResizable(false);
		setLocation(parentDialog.getToolkit().getScreenSize().width / 2 -
				(parentDialog.getWidth() / 2),
				parentDialog.getToolkit().getScreenSize().height / 2 -
				(parentDialog.getHeight() / 2));
		// This call sets the final position, centring the dialog on the parent dialog in place of
		// the location computed just above.
		setLocationRelativeTo(parentDialog);
		// Because the dialog is modal, this returns only after the dialog closes, when isImported
		// can be read.
		setVisible(true);
	}

	/**
	 * checks whether holiday import is successful or not.
	 * 
	 * @return true if successful; false otherwise.
	 */
	public final boolean isImported() {
		return imported;
	}
	
	/**
	 * starts the holiday import process.
	 */
	final void startImport() {
		// Whitespace counts as empty: "  " trims to "", so a warning appears over the parent
		// dialog and nothing starts.
		if (fileField.getText().trim().length() == 0) {
			AppUtils.showMessage(parentDialog,
				bundle.getString("importFrame.import"),
				bundle.getString("importFrame.importHoliday"),
				new String[] {
					bundle.getString("importFrame.fileRequired")}, null);
			return;
		}
			
		filePath = fileField.getText().trim();
		// The wait cursor and timer are set before the worker runs, and disabling the import
		// button stops a second press from creating another importer during this run.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		progressTimer.start();
		importButton.setEnabled(false);
		importer = new Browser(new File(filePath));
		// The maximum is set before the worker starts, so the first timer tick already measures
		// processed records against the file's total.
		progressBar.setMaximum(importer.getTotal());
		
		ImportWorker worker = new ImportWorker(importer);
		worker.execute();
	}
}
