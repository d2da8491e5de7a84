/*
 * Builds a modal dialog for choosing the UI font, the font and icon zoom percentages and the
 * theme, and saves them as UI_FONT, ZOOM_FONT, ZOOM_ICON and THEME. The constructor only wires
 * Escape, ZoomSaveListener and ZoomCancelListener. showSettings must run before saveSettings,
 * because it creates the combo boxes and radio buttons that saveSettings reads. Initial selections
 * come from static MainFrame fields, and FontSelectionListener keeps fontName in step with the
 * font box.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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
import javax.swing.KeyStroke;

/**
 * This dialog allows the user to configure the UI font, font size, icon size
 * and theme of the application.
 * 
 */
public final class ZoomSettingsDialog extends JDialog
{
	/**
	 * Created by showSettings and grouped so that exactly one is selected; saveSettings maps them
	 * to FLAT, DARK or CLASSIC.
	 */
	private JRadioButton classicTheme;
	private JRadioButton flatTheme;
	private JRadioButton darkTheme;
	JFrame parentFrame;
	com.garsazo.calendar.common.Messages messages;
	private JComboBox fontSizeBox;
	private JComboBox iconSizeBox;
	/**
	 * Holds the chosen family or the "Default Font" entry, which saveSettings stores as an empty
	 * string. It is package-private so FontSelectionListener can set it.
	 */
	String fontName = "Default Font";
	private ActionListener saveListener;
	private ActionListener cancelListener;

	public ZoomSettingsDialog(JFrame parent, com.garsazo.calendar.common.Messages mgr)
	{
		// make this a modal dialog
		super(parent, "", true);
		// bind esc key to close action
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeKeyAction8(this));
		saveListener = new ZoomSaveListener(this);
		cancelListener = new ZoomCancelListener(this);
		this.parentFrame = parent;
		this.messages = mgr;
	}

	/**
	 * This method shows the settings for zoom control.
	 */
	public final void showSettings()
	{
		// define the size of icons and font
		String[] iconSizes = {
			"50", "75", "90", "100", "110", "125", "150", "175", "200", "250",
			"300"
		};
		setTitle(messages.getString("zoomFrame.zoom"));

		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));

		p.add(AppUtils.createDefaultMessagePanel("zoomFrame.textMesg"));

		JPanel settingsPanel = new JPanel(new com.garsazo.calendar.common.FormLayout());
		settingsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// get system wide font
		GraphicsEnvironment ge = GraphicsEnvironment
			.getLocalGraphicsEnvironment();
		// "Default Font" is placed in front of the installed families, so 40 installed families
		// give 41 entries.
		String[] fontFamilies = ge.getAvailableFontFamilyNames();
		this.fontName = MainFrame.fontFamily;
		String[] fonts = new String[fontFamilies.length + 1];
		fonts[0] = "Default Font";
		for (int i = 0; i < fontFamilies.length; i++)
		{
			fonts[i + 1] = fontFamilies[i];
		}
		JComboBox fontNameBox = new JComboBox(fonts);
		// The current family is preselected before the listener is attached, so only user changes
		// reach FontSelectionListener.
		fontNameBox.setSelectedItem(this.fontName);
		fontNameBox.addItemListener(new FontSelectionListener(this, fontNameBox));
		// In debug mode the font row is hidden, but fontName still carries MainFrame.fontFamily
		// into saveSettings.
		if (!MainFrame.debugMode)
		{
			settingsPanel.add(new JLabel(messages.getString("zoomFrame.uifont") + " : "));
			settingsPanel.add(fontNameBox);
		}

		settingsPanel.add(new JLabel(messages.getString("zoomFrame.font") + " : "));
		// Both boxes list the same percentages, each from its own Vector built from iconSizes.
		Vector choices = new Vector(Arrays.asList(iconSizes));
		fontSizeBox = new JComboBox(choices);
		// A windowOffsetX of 0 shows "100"; otherwise its decimal text is selected, e.g. 125
		// selects "125". A value not in the list, such as 120, leaves the first entry "50"
		// selected.
		if (MainFrame.windowOffsetX == 0)
		{
			fontSizeBox.setSelectedItem("100");
		}
		else
		{
			fontSizeBox.setSelectedItem(new String("" + MainFrame.windowOffsetX));
		}
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		panel.add(fontSizeBox);
		settingsPanel.add(panel);
		settingsPanel.add(new JLabel(messages.getString("zoomFrame.icon") + " : "));
		choices = new Vector(Arrays.asList(iconSizes));
		iconSizeBox = new JComboBox(choices);
		// The same rule applies to the icon zoom, read from MainFrame.windowOffsetY.
		if (MainFrame.windowOffsetY == 0)
		{
			iconSizeBox.setSelectedItem("100");
		}
		else
		{
			iconSizeBox
				.setSelectedItem(new String("" + MainFrame.windowOffsetY));
		}
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		panel.add(iconSizeBox);
		settingsPanel.add(panel);
		//theme selection code
		settingsPanel.add(new JLabel(messages.getString("zoomFrame.theme") + " : "));
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		classicTheme = new JRadioButton(messages.getString("zoomFrame.themeClassic"));
		flatTheme = new JRadioButton(messages.getString("zoomFrame.themeFlat"));
		darkTheme = new JRadioButton(messages.getString("zoomFrame.themeDark"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(classicTheme);
		bg.add(flatTheme);
		bg.add(darkTheme);
		// Any skinName other than FLAT or DARK selects the classic button. skinName must be
		// non-null for equals to be called.
		if (MainFrame.skinName.equals("FLAT"))
		{
			flatTheme.setSelected(true);
		}
		else if (MainFrame.skinName.equals("DARK"))
		{
			darkTheme.setSelected(true);
		}
		else
		{     
			classicTheme.setSelected(true);
		}

		panel.add(classicTheme);
		panel.add(flatTheme);
		panel.add(darkTheme);
		settingsPanel.add(panel);
		p.add(settingsPanel);
		getContentPane().add(p, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		JPanel buttonPanel = new JPanel();
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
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
		buttonPanel.add(buttons);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		// center the dialog
		this.setLocation(parentFrame.getToolkit().getScreenSize().width / 2
		- parentFrame.getWidth() / 2,
			parentFrame.getToolkit().getScreenSize().height / 2
		- parentFrame.getHeight() / 2);
		this.setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this blocks until a listener or Escape disposes it.
		setVisible(true);
	}

	/**
	 * This method saves modified settings.
	 */
	final void saveSettings()
	{
		try
		{
			// All four keys are written through one LicenseManager object and one connection, each
			// save using the name and value set just before it.
			Connection connection = AppUtils.openConnection();
			com.garsazo.calendar.data.LicenseManager conf = new com.garsazo.calendar.data.LicenseManager();
			conf.setKeyName("UI_FONT");
			if (this.fontName.equals("Default Font"))
			{
				conf.setKeyValue("");
			}
			else
			{
				conf.setKeyValue(this.fontName);
			}
			conf.save(connection);
			conf.setKeyName("ZOOM_FONT");
			// The selected percentage text is stored as is, e.g. "125".
			conf.setKeyValue((String) fontSizeBox.getSelectedItem());
			conf.save(connection);
			conf.setKeyName("ZOOM_ICON");
			conf.setKeyValue((String) iconSizeBox.getSelectedItem());
			conf.save(connection);
			conf.setKeyName("THEME");
			// Since exactly one button is selected, CLASSIC is stored only when neither FLAT nor
			// DARK is chosen.
			if (flatTheme.isSelected())
			{
				conf.setKeyValue("FLAT");
			}
			else if (darkTheme.isSelected())
			{
				conf.setKeyValue("DARK");
			}
			else
			{     
				conf.setKeyValue("CLASSIC");
			}

			conf.save(connection);

			connection.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (com.garsazo.calendar.common.DataException e)
		{
			e.printStackTrace();
		}
	}
};
