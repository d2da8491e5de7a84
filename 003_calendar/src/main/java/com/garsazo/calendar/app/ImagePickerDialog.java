/*
 * Shows a modal dialog that asks for an image file and records whether the user confirmed a
 * non-blank path. The constructor binds Escape and creates the select and cancel listeners;
 * showDialog builds the form and blocks until the dialog closes. validateSelection checks the path
 * field and sets selected and selectedPath, which the caller reads afterwards through isSelected
 * and getSelectedPath. validateSelection reads pathField, which only exists once showDialog has
 * built the form.
 */
package com.garsazo.calendar.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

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
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

/**
 * defines a dialog for picking an image.
 */
public final class ImagePickerDialog extends JDialog {
	/**
	 * holds the parent frame.
	 */
	private JFrame owner;
	
	/**
	 * holds the dialog command.
	 */
	boolean selected;
	
	/**
	 * holds the selected path.
	 */
	private String selectedPath;
	
	/**
	 * holds the path field.
	 */
	private JTextField pathField;
	
	/**
	 * holds the select button.
	 */
	private JButton selectButton;
	
	/**
	 * holds the cancel button.
	 */
	private JButton cancelButton;
	
	/**
	 * holds the message catalog.
	 */
	private Messages bundle;
	
	/**
	 * holds the select listener.
	 */
	private ActionListener selectListener;
	
	/**
	 * holds the cancel listener.
	 */
	private ActionListener cancelListener;
	
	/**
	 * creates a dialog for picking an image.
	 * 
	 * @param owner the parent frame.
	 * @param bundle the message catalog.
	 */
	public ImagePickerDialog(JFrame owner, Messages bundle) {
		// The third argument makes the dialog modal, so showDialog blocks until the dialog is
		// closed; the empty title is replaced in showDialog.
		super(owner, "", true);
		
		JRootPane rootPane = getRootPane();
		// Escape is caught whichever child has focus and is routed by name to the cancel action
		// created below.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeCancelAction2(this));
		
		selectListener = new SelectListener(this);
		cancelListener = new ImagePickerCancelListener(this);
		
		this.owner = owner;
		this.bundle = bundle;
	}
	
	/**
	 * shows the dialog.
	 */
	public final void showDialog() {
		setTitle(bundle.getString("ccFrame.insertImage"));

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
		centerPanel.add(Browser.
				createLabel("textMesg.insertImage"));
		
		JPanel selectionPanel = new JPanel(new FormLayout());
		selectionPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		
		selectionPanel.add(new JLabel(bundle.getString("ccFrame.image") + " : "));
		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Read-only, so the path only arrives through the browse button, whose listener receives
		// this field along with the gif, jpg and png extensions.
		pathField = new JTextField(20);
		pathField.setEditable(false);
		filePanel.add(pathField);
		JButton browseButton =
			new JButton(IconLoader.loadIcon("images/folder16.png"));
		browseButton.setToolTipText(bundle.getString("tip.clickToOpen"));
		browseButton.setText(bundle.getString("button.browse"));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseListener(this, bundle,
				new ArrayList<String>(List.of("gif", "jpg", "png")),
				bundle.getString("ccFrame.insertImage"), pathField));
		filePanel.add(browseButton);
		selectionPanel.add(filePanel);
		selectionPanel.add(new JLabel());
		selectionPanel.add(new JLabel());
		
		centerPanel.add(selectionPanel);
		
		getContentPane().add(ButtonPanels.wrapComponent(centerPanel), "Center");
		selectButton = new JButton(bundle.getString("button.select"));
		selectButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		selectButton.addActionListener(selectListener);
		cancelButton = new JButton(bundle.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		
		getContentPane().add(ButtonPanels.
				buttonPanel(selectButton, cancelButton), "South");
		pack();
		setResizable(false);
		setLocation(owner.getToolkit().getScreenSize().width / 2 -
				(owner.getWidth() / 2),
				owner.getToolkit().getScreenSize().height / 2 -
				(owner.getHeight() / 2));
		// This call gives the final position, centring the dialog on the owner frame in place of
		// the location computed just above.
		setLocationRelativeTo(owner);
		// Returns only after the dialog closes, so the caller can then check isSelected and
		// getSelectedPath.
		setVisible(true);	
		
	}

	/**
	 * checks whether a selection has been made.
	 * 
	 * @return true if an image has been selected.
	 */
	public final boolean isSelected() {
		return selected;
	}

	/**
	 * validates the selection.
	 */
	final void validateSelection() {
		// A blank or whitespace-only path shows a warning over the owner frame and clears
		// selected, while selectedPath keeps whatever value it already had.
		if (pathField.getText().trim().length() == 0) {
			AppUtils.showMessage(owner,
				bundle.getString("fileFrame.file"),
				bundle.getString("fileFrame.file"),
				new String[] {
					bundle.getString("fileFrame.fileRequired")});
			selected = false;
			return;
		}
		
		// The stored path is trimmed, so " a.png " is kept as "a.png".
		selected = true;
		selectedPath = pathField.getText().trim();
	}

	/**
	 * gets the selected path.
	 * 
	 * @return the selected path.
	 */
	public final String getSelectedPath() {
		// Null until validateSelection has accepted a non-blank path.
		return selectedPath;
	}
}
