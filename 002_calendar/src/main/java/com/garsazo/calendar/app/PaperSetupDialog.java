/*
 * Shows a modal dialog for the print paper size, orientation and left and right margins. The
 * constructor overlays stored values from the calendar database onto the field defaults.
 * showDialog builds the form, and buildPaperPanel reloads the list of paper sizes and preselects
 * the stored one. Listeners copy the combo box and radio button choices into the package fields
 * paperSize and orientation. SavePaperListener then persists those fields together with the two
 * spinner values.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.config.PaperSize;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class PaperSetupDialog extends JDialog {

	private JFrame owner;
	private Messages resources;
	
	boolean confirmed;
	
	private ActionListener saveListener;
	
	private ActionListener cancelListener;

	/**
	 * Holds a paper size name as a string; the default "0" is matched case-insensitively against
	 * the loaded PaperSize names.
	 */
	String paperSize = "0";
	/**
	 * Either "PORTRAIT" or "LANDSCAPE" as written by the radio-button listeners; a stored value of
	 * any other text selects neither button.
	 */
	String orientation = "LANDSCAPE";

	/**
	 * Margin defaults used when no setting is stored are 10 for left and right and 15 for top and
	 * bottom.
	 */
	private int leftMargin = 10;
	private int rightMargin = 10;
	private int topMargin = 15;
	private int bottomMargin = 15;

	/**
	 * Created by buildPaperPanel and read directly by SavePaperListener, so they stay null until
	 * showDialog has run.
	 */
	JSpinner leftSpinner;

	JSpinner rightSpinner;

	/**
	 * Loads six settings over one connection; an empty stored value keeps the field default.
	 */
	public PaperSetupDialog(JFrame parent, Messages messages) {
		super(parent, "", true);

		//	map Esc key to the cancel button in the Dialog
		JRootPane rpane = getRootPane();
		InputMap map = rpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap amap = rpane.getActionMap();
		amap.put("escape", new PaperEscapeAction(this));

		confirmed = false;
		saveListener = new SavePaperListener(this);
		cancelListener = new CancelPaperListener(this);

		owner = parent;
		resources = messages;

		try { // load paper settings
			Connection connection = AppUtil.openCalendarDatabase();
			LicenseRecord lrecord = new LicenseRecord();
			
			// paper size setting
			lrecord.setName("PAPER_SIZE");
			lrecord.load(connection);
			if (lrecord.getValue().length() > 0)
				this.paperSize = lrecord.getValue();
			
			// orientation setting
			lrecord.setName("ORIENTATION");
			lrecord.load(connection);
			if (lrecord.getValue().length() > 0)
				this.orientation = lrecord.getValue();
			
			// top margin setting
			lrecord.setName("MARGIN_TOP");
			lrecord.load(connection);
			// A non-numeric value makes Integer.parseInt throw NumberFormatException, which is not
			// one of the two caught exception types.
			if (lrecord.getValue().length() != 0)
				topMargin = Integer.parseInt(lrecord.getValue());
			
			// left margin setting
			lrecord.setName("MARGIN_LEFT");
			lrecord.load(connection);
			if (lrecord.getValue().length() != 0)
				leftMargin = Integer.parseInt(lrecord.getValue());
			
			// bottom margin setting
			lrecord.setName("MARGIN_BOTTOM");
			lrecord.load(connection);
			if (lrecord.getValue().length() != 0)
				bottomMargin = Integer.parseInt(lrecord.getValue());
			
			// right margin setting
			lrecord.setName("MARGIN_RIGHT");
			lrecord.load(connection);
			if (lrecord.getValue().length() != 0)
				rightMargin = Integer.parseInt(lrecord.getValue());
			
			connection.close();
		}
		catch (DatabaseException de) {
			de.printStackTrace();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the form, adding components again on every call, then blocks on the modal setVisible
	 * until a handler disposes the dialog.
	 */
	public final void showDialog() {
		JPanel parent = new JPanel();
		parent.setLayout(new BoxLayout(parent, BoxLayout.PAGE_AXIS));
		parent.add(AppUtil.createMessagePanel(resources, "textMesg.paper"));

		// paper panel
		parent.add(buildPaperPanel());

		setTitle(resources.getMessage("paperFrame.paper"));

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
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
		            owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	// Paper size panel
	private JPanel buildPaperPanel() {
		JPanel container = new JPanel();
		container.setLayout(new BoxLayout(container, BoxLayout.PAGE_AXIS));
		
		JPanel parent = new JPanel(new ColumnLayout());
		parent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		parent.add(new JLabel(resources.getMessage("paperFrame.paperSize") + " : "));
		
		// create paper size drop down list
		ArrayList sizes = new ArrayList();
		// Used as the selection when no loaded size's name matches paperSize, for example when
		// loading fails and the list stays empty.
		PaperSize defaultPaperSize = new PaperSize();
		
		try {
			Connection connection = AppUtil.openCalendarDatabase();
			sizes = PaperSize.loadAll(connection, false);
			connection.close();
		}
		catch (DatabaseException de) {
			de.printStackTrace();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		Iterator iter = sizes.iterator();
		while (iter.hasNext()) {
			PaperSize pSize = (PaperSize) iter.next();
			// Appending "" turns the name into a string before comparing, so a name such as 0
			// matches the default "0".
			if ((pSize.getName() + "").equalsIgnoreCase(paperSize)) {
				defaultPaperSize = pSize;
				break;
			}
		}
		
		Vector sizeList = new Vector(sizes);
		JComboBox comboBox = new JComboBox(sizeList);
		
		// The listener is attached after this call, so setting the initial selection does not
		// overwrite paperSize.
		comboBox.setSelectedItem(defaultPaperSize);
		comboBox.addItemListener(new PaperSizeListener(this, comboBox));
		parent.add(comboBox);
		
		// orientation
		parent.add(new JLabel(resources.getMessage("paperFrame.orientation") + " : "));
		JPanel orientPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup group = new ButtonGroup();
		JRadioButton portrait = new JRadioButton(resources.getMessage("paperFrame.portrait"));
		portrait.addActionListener(new PortraitListener(this));
		JRadioButton landscape = new JRadioButton(resources.getMessage("paperFrame.landscape"));
		landscape.addActionListener(new LandscapeListener(this));
		// The comparison is case-sensitive, unlike the paper size match above.
		if (orientation.equals("PORTRAIT")) {
			portrait.setSelected(true);
		}
		else if (orientation.equals("LANDSCAPE")) {
			landscape.setSelected(true);
		}
		group.add(portrait);
		group.add(landscape);
		orientPanel.add(portrait);
		orientPanel.add(landscape);
		parent.add(orientPanel);
		
		// margin
		parent.add(new JLabel(resources.getMessage("paperFrame.margin") + " : "));
		JPanel marginPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		marginPanel.add(new JLabel(resources.getMessage("paperFrame.left")));
		// The range is 10 to 50 in steps of 1. SpinnerNumberModel throws IllegalArgumentException
		// if the stored margin falls outside that range, for example 5.
		SpinnerNumberModel model = new SpinnerNumberModel(leftMargin, 10, 50, 1);
		leftSpinner = new JSpinner(model);
		marginPanel.add(leftSpinner);
		marginPanel.add(Box.createHorizontalStrut(10));
		marginPanel.add(new JLabel(resources.getMessage("paperFrame.right")));
		SpinnerNumberModel mModel = new SpinnerNumberModel(rightMargin, 10, 50, 1);
		rightSpinner = new JSpinner(mModel);
		marginPanel.add(rightSpinner);
		parent.add(marginPanel);
		
		container.add(parent);

		return container;
	}

	/**
	 * Returns true only after SavePaperListener has run, and false after Cancel or Esc.
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}
}
