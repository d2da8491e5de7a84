/*
 * Shows a modal grid of stock icon images and reports which one the user picked. The constructor
 * binds Escape and prepares the Insert and Cancel listeners. showDialog scans the stock icon
 * folder, adds one toggle button per image, and blocks while the dialog is visible. The small
 * listener classes write selectedIconName and confirmed directly, and the caller reads them
 * through isConfirmed and getSelectedIconName after showDialog returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class IconChooserDialog extends JDialog {
	private JFrame owner;
	private Messages messages;

	/**
	 * Set from a button's action command, which is the file name without its folder; it keeps its
	 * initial value if no icon is clicked.
	 */
	String selectedIconName = "";

	/**
	 * Package-visible so the listeners can set it; it becomes true only through Insert or a
	 * double-click.
	 */
	boolean confirmed;

	private JButton insertButton;

	private JButton cancelButton;

	private ActionListener insertListener;

	private ActionListener cancelListener;

	public IconChooserDialog(final JFrame owner, final Messages messages) {
		// The true flag makes the dialog modal, so setVisible in showDialog does not return until
		// the dialog is disposed.
		super(owner, "", true);
		final JRootPane rootPane = this.getRootPane();
		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
		// whichever child has focus.
		final InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(stroke, "escape");
		final ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new CancelEscapeAction(this));
		this.insertListener = new ConfirmIconListener(this);
		this.cancelListener = new CancelIconListener(this);
		this.owner = owner;
		this.messages = messages;
	}

	public final void showDialog() {
		ArrayList<File> iconFiles = new ArrayList<File>();
		this.setTitle(this.messages.getString("iconFrame.iconLibrary"));
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(CalendarFileLoader.createMessagePanel("textMesg.insertIcon"));

		// With ten rows fixed, GridLayout works out the number of columns from how many icons are
		// added.
		final JPanel iconPanel = new JPanel(new GridLayout(10, 9));
		final File stockIconPath = new File(LicenseRecord.getPath("stockicon"));
		// Collects the files of all subfolders into iconFiles before any filtering.
		CalendarFileLoader.listFilesRecursive(stockIconPath, iconFiles);
		ButtonGroup group = new ButtonGroup();
		for (final File iconFile : iconFiles) {
			if (iconFile.exists()) {
				// Only names ending in .jpg or .png, in any letter case, become buttons; other
				// files are skipped.
				if (iconFile.getName().toLowerCase().endsWith(".jpg") || iconFile.getName().toLowerCase().endsWith(".png")) {
					JToggleButton iconButton = new JToggleButton(new ImageIcon(iconFile.getAbsolutePath()));
					iconButton.setActionCommand(iconFile.getName());
					iconButton.addActionListener(new IconSelectListener(this));
					iconButton.addMouseListener(new IconDoubleClickListener(this));
					iconPanel.add(iconButton);
					// The ButtonGroup keeps at most one icon toggled at a time.
					group.add(iconButton);
				}
			}
		}
		panel.add(iconPanel);
		this.getContentPane().add(panel, BorderLayout.CENTER);

		this.getContentPane().add(this.createButtonsPanel(), BorderLayout.SOUTH);
		this.pack();
		this.setResizable(false);
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		// This call sets the final position, centred on the owner.
		this.setLocationRelativeTo(this.owner);
		// Blocks here until a listener or the Escape action disposes the dialog.
		this.setVisible(true);
	}

	private JPanel createButtonsPanel() {
		JPanel panel = new JPanel();
		final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		this.insertButton = new JButton(this.messages.getString("button.insert"));
		this.insertButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		this.insertButton.addActionListener(this.insertListener);
		buttonPanel.add(this.insertButton);
		this.cancelButton = new JButton(this.messages.getString("button.cancel"));
		this.cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		this.cancelButton.addActionListener(this.cancelListener);
		buttonPanel.add(this.cancelButton);
		panel.add(buttonPanel);
		return panel;
	}

	public final boolean isConfirmed() {
		return this.confirmed;
	}

	public final String getSelectedIconName() {
		return this.selectedIconName;
	}
}
