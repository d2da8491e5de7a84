/*
 * Modal dialog that asks for a font's display name and a font file for the font install flow. The
 * constructor only wires Escape and the save and cancel listeners. layoutAndShow must be called
 * next to build the form and show it, blocking until the dialog is disposed. validateAndSave keeps
 * the dialog open with a message while either input is blank; otherwise it stores both trimmed
 * values, sets confirmed and closes. Callers then read isConfirmed, getFontName and getFontFile.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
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

/**
 * install font dialog
 */
final class InstallFontDialog extends JDialog {
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * Package-private so BrowseListener3 can reach the owner windows, the bundle and the file
	 * field.
	 */
	JFrame parentFrame;
	Messages bundle;
	FontDialog settings;

	/**
	 * True only after validateAndSave has accepted both inputs; it is cleared by the constructor,
	 * by failed validation, and by Cancel or Escape.
	 */
	boolean confirmed;
	/**
	 * Set only on successful validation, so both stay null if the dialog was cancelled.
	 */
	private String fontName;
	private String fontFile;

	private JTextField nameField;
	JTextField fileField;

	void layoutAndShow() {
		setTitle(bundle.getString("fontFrame.installFont"));

		JPanel contentPane = new JPanel(new FormLayout());
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel nameLabel = new JLabel(bundle.getString("fontFrame.fontName") + " : ");
		contentPane.add(nameLabel);
		nameField = new JTextField(20);
		contentPane.add(nameField);

		JLabel fileLabel = new JLabel(bundle.getString("fontFrame.fontFile") + " : ");
		contentPane.add(fileLabel);
		fileField = new JTextField(20);
		// Not editable, so the path can only come from the browse button.
		fileField.setEditable(false);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(fileField);

		JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
		browseButton.setToolTipText(bundle.getString("tip.clickToOpen"));
		browseButton.setText(bundle.getString("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseListener3(this));
		panel.add(browseButton);

		contentPane.add(panel);
		getContentPane().add(contentPane, BorderLayout.CENTER);
		getContentPane().add(getSaveCancelPanel(this.bundle, this.saveListener, this.cancelListener), BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		// Blocks until dispose because the dialog is modal; FontInstallListener relies on this to
		// read isConfirmed afterwards.
		setVisible(true);
    }

	/**
	 * build the save / cancel button panel
	 */
	private static JPanel getSaveCancelPanel(Messages bundle, ActionListener saveListener, ActionListener cancelListener) {
		// Uses the same two-button layout as the footer dialog: equal-width Save and Cancel in a
		// one-row grid, kept at preferred size by the outer panel.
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
	 * @return boolean
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * validate and save the input
	 */
	final void validateAndSave() {
		String[] tmpMessage;
		MessageDialog error;
		// Checks run in order, name first, so when both are blank only the name message appears.
		// Each failure shows a message box and leaves the dialog open for correction.
		if (nameField.getText().trim().length() == 0) {
			tmpMessage = new String[1];
			tmpMessage[0] = bundle.getString("fontFrame.nameRequired");
			error = new MessageDialog(parentFrame, bundle, bundle.getString("fontFrame.installFont"), bundle.getString("fontFrame.installFont"), tmpMessage, null, IconLoader.loadIcon("images/info32.png"));
			error.setVisible(true);
			confirmed = false;
		} else
			if (fileField.getText().trim().length() == 0) {
				tmpMessage = new String[1];
				tmpMessage[0] = bundle.getString("fontFrame.fileRequired");
				error = new MessageDialog(parentFrame, bundle, bundle.getString("fontFrame.installFont"), bundle.getString("fontFrame.installFont"), tmpMessage, null, IconLoader.loadIcon("images/info32.png"));
				error.setVisible(true);
				confirmed = false;
			} else {
				try {
					// Values are trimmed, so a name typed as "  Serif " is stored as "Serif".
					fontName = nameField.getText().trim();
					fontFile = fileField.getText().trim();

					// confirmed is set before dispose, so it is already true when the blocked
					// layoutAndShow returns.
					confirmed = true;
					dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	/**
	 * Constructor
	 */
	InstallFontDialog(FontDialog p_settings, JFrame p_parent, Messages p_bundle) {
		// Modal with an empty title; layoutAndShow sets the title from the bundle.
		super(p_parent, "", true);
		settings = p_settings;

		// add the <esc> handler to this window
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		// Escape goes through EscapeKeyAction3, which does the same as the Cancel listener.
		actionMap.put("escape", new EscapeKeyAction3(this));

		saveListener = new InstallOkListener(this);
		cancelListener = new InstallCancelListener(this);

		confirmed = false;
		parentFrame = p_parent;
		bundle = p_bundle;
	}

	/**
	 * @return fontFile
	 */
	public final String getFontFile() {
		return fontFile;
	}

	/**
	 * @return fontName
	 */
	public final String getFontName() {
		return fontName;
	}
}
