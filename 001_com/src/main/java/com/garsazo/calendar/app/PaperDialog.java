/*
 * Shows a modal paper setup dialog and stores paper size, orientation and left and right margins
 * as keyed values through a LicenseManager. The constructor loads stored values over defaults of
 * paper id "0", landscape and 10 for each margin. buildContent builds a paper combo box,
 * orientation radio buttons and margin spinners from them and shows the dialog. Listeners copy
 * paper size and orientation into the fields as the user changes them, while margins are read from
 * the spinners only at save time, so save() needs buildContent to have run first.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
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

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.data.Paper2;

/** Paper setup options for a user */
public final class PaperDialog extends JDialog {
	// fields
	private JFrame owner;
	private Messages messages;
	private ActionListener saveListener, cancelListener;
	/**
	 * Package-visible so PaperSizeItemListener and the orientation listeners can update them;
	 * paperSize holds the selected paper's id as text.
	 */
	String paperSize = "0", orientation = "LANDSCAPE"; private int leftMargin = 10, rightMargin = 10;
	/**
	 * Created in createPaperPanel and read by save() for the margin values.
	 */
	private JSpinner leftMarginSpinner, rightMarginSpinner;
	
	// constructor
	public PaperDialog(JFrame owner, Messages messages) {
		super(owner, "", true);

		/* Setup actions and listeners */
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Escape anywhere in the dialog disposes it without saving.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ClosePaperAction(this));
		saveListener = new SavePaperListener(this);
		cancelListener = new ClosePaperListener(this);
	
		this.owner = owner;
		this.messages = messages;
		
		// get stored selected item
		try {
			Connection con = AppUtils.openConnection();
			LicenseManager license = new LicenseManager();
		
			license.setKeyName("PAPER_SIZE");
			
			license.load(con);
			// An empty stored value keeps the default; for example an empty PAPER_SIZE leaves
			// paperSize as "0".
			if(license.getKeyValue().length() > 0)
				paperSize = license.getKeyValue();
			
			license.setKeyName("ORIENTATION");
			license.load(con);
			if(license.getKeyValue().length() > 0)
				orientation = license.getKeyValue();
			
			license.setKeyName("MARGIN_LEFT");
			license.load(con);
			// Empty margin text keeps 10; otherwise the text is parsed as an int, so "25" gives a
			// left margin of 25.
			if(license.getKeyValue().length() == 0); else leftMargin = Integer.parseInt(license.getKeyValue());
			license.setKeyName("MARGIN_RIGHT");
			license.load(con);
			if(license.getKeyValue().length() == 0); else rightMargin = Integer.parseInt(license.getKeyValue());
			
			con.close();
		} catch(DataException e) {
			e.printStackTrace();
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the message and paper option panels and the button row, then sizes and shows the
	 * dialog; as it is modal, setVisible returns only after the dialog is disposed.
	 */
	public final void buildContent() {
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.PAGE_AXIS));
		
		// message
		JPanel messagePanel = AppUtils.createMessagePanel(messages, "textMesg.paper");
		tempPanel.add(messagePanel);
		
		// paper options
		JPanel paperPanel = createPaperPanel();
		tempPanel.add(paperPanel);
		
		setTitle(messages.getString("paperFrame.paper"));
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
	
	/** Creates a panel for paper options. */
	private JPanel createPaperPanel() {
		//--- Paper panel ---
		JPanel paperPanel = new JPanel();
		paperPanel.setLayout(new BoxLayout(paperPanel, BoxLayout.PAGE_AXIS));
		JPanel tempPanel = new JPanel(new FormLayout());
		tempPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		// paper size
		tempPanel.add(new JLabel(messages.getString("paperFrame.paperSize") + " : "));
		// read the paper sizes
		ArrayList<Paper2> choices = new ArrayList<Paper2>();
		// Passed to the combo box when no loaded paper matches the stored id, including when
		// loading fails and choices stays empty.
		Paper2 defaultPaper = new Paper2();
		try {
			Connection con = AppUtils.openConnection();
			choices = Paper2.loadAll(con, false);
			con.close();
		} catch(DataException e) {
			e.printStackTrace();
		} catch(SQLException e) {
			e.printStackTrace();
		}
		// find the default paper
		for(Paper2 paper: choices) {
			// Compares each paper's id, as text, with paperSize ignoring case; for example
			// paperSize "3" selects the paper whose getId() is 3.
			if((paper.getId() + "").equalsIgnoreCase(paperSize)) {
				defaultPaper = paper;
				break;
			}
		}
		// combo box
		Vector<Paper2> vector = new Vector<Paper2>(choices);
		JComboBox paperOptionBox = new JComboBox(vector);
		paperOptionBox.setSelectedItem(defaultPaper);
		// Registered after setSelectedItem, so the initial selection does not reach the listener.
		paperOptionBox.addItemListener(new PaperSizeItemListener(this, paperOptionBox));
		tempPanel.add(paperOptionBox);
		
		// paper orientation
		tempPanel.add(new JLabel(messages.getString("paperFrame.orientation") + " : "));
		JPanel orientationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		ButtonGroup orientationGroup = new ButtonGroup();
		JRadioButton portraitRB = new JRadioButton(messages.getString("paperFrame.portrait"));
		portraitRB.addActionListener(new PortraitListener(this));
		JRadioButton landscapeRB = new JRadioButton(messages.getString("paperFrame.landscape"));
		landscapeRB.addActionListener(new LandscapeListener(this));
		// A stored orientation other than PORTRAIT or LANDSCAPE leaves neither radio button
		// selected, and orientation keeps that value until one is clicked.
		if(orientation.equals("PORTRAIT")) portraitRB.setSelected(true);
		else if(orientation.equals("LANDSCAPE")) landscapeRB.setSelected(true);
		orientationGroup.add(portraitRB);
		orientationGroup.add(landscapeRB);
		orientationPanel.add(portraitRB);
		orientationPanel.add(landscapeRB);
		tempPanel.add(orientationPanel);

		// margin
		tempPanel.add(new JLabel(messages.getString("paperFrame.margin") + " : "));
		JPanel marginPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		// left
		marginPanel.add(new JLabel(messages.getString("paperFrame.left")));
		// Margins range from 10 through 50 in steps of 1; the stored value must lie in that range,
		// since SpinnerNumberModel rejects an initial value outside its bounds.
		SpinnerNumberModel leftSpinnerModel = new SpinnerNumberModel(leftMargin, 10, 50, 1);
		leftMarginSpinner = new JSpinner(leftSpinnerModel);
		marginPanel.add(leftMarginSpinner);
		marginPanel.add(Box.createHorizontalStrut(10));
		// right
		marginPanel.add(new JLabel(messages.getString("paperFrame.right")));
		SpinnerNumberModel rightSpinnerModel = new SpinnerNumberModel(rightMargin, 10, 50, 1);
		rightMarginSpinner = new JSpinner(rightSpinnerModel);
		marginPanel.add(rightMarginSpinner);
		tempPanel.add(marginPanel);
		
		paperPanel.add(tempPanel);
		
		return paperPanel;
	}
	
	/**
	 * Writes the four keys on one connection and commits once after all of them; margins come from
	 * the spinner values as text, such as "12". On any exception the trace is printed and the
	 * dialog stays open, because dispose is the last step.
	 */
	final void save() {
		try {
			Connection con = AppUtils.openConnection();
			LicenseManager license = new LicenseManager();
			
			// selected paper
			license.setKeyName("PAPER_SIZE");
			license.setKeyValue(paperSize);
			license.save(con);
			
			// orientation
			license.setKeyName("ORIENTATION");
			license.setKeyValue(orientation);
			license.save(con);
			
			// left margin
			license.setKeyName("MARGIN_LEFT");
			license.setKeyValue(leftMarginSpinner.getValue() + "");
			license.save(con);
			
			// right margin
			license.setKeyName("MARGIN_RIGHT");
			license.setKeyValue(rightMarginSpinner.getValue() + "");
			license.save(con);

			con.commit();
			con.close();
			
			dispose();
		} catch(Exception e) { e.printStackTrace(); }
	}
}
