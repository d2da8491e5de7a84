/*
 * Builds the holiday editor inside a dialog: a header with a year selector and add, edit, remove
 * and import buttons, and a list of the holidays that fall in the chosen year. The full holiday
 * collection passed in is filtered into visibleHolidays, which backs holidayList.
 * createHolidayPanel must run before createHolidayList, because the list filter reads the year
 * combo that the header creates.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.config.CalendarDay;
import com.garsazo.calendar.config.Holiday;
import com.garsazo.calendar.support.FastScrollPane;
import com.garsazo.calendar.support.IconLoader;
import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

final class HolidayPanel extends JPanel {

	HolidayDialog owner;
	JFrame frame;	
	Holiday selectedHoliday;
	/**
	 * The complete holiday collection handed in by the owner; the code here only reads it to build
	 * the visible subset.
	 */
	ArrayList holidays;
	final JList holidayList = new JList();
	/**
	 * Holidays of the currently selected year, kept in the same order as in holidays and replaced
	 * on each createHolidayList call.
	 */
	Vector visibleHolidays = new Vector();
	JButton editButton = new JButton();
	JComboBox yearCombo;

	HolidayPanel(HolidayDialog owner, JFrame frame, ArrayList holidays) {
		this.owner = owner;
		this.frame = frame;
		this.holidays = holidays;
		this.editButton = new JButton(IconLoader.load("images/writeDocument24.png"));
	}


	JPanel createHolidayPanel() {

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(AppUtil.createMessagePanel(owner.bundle, "textMesg.holiday"));
		
		JPanel comboPanel = new JPanel(new GridLayout(1, 2));
		JPanel yearPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		Vector years = new Vector();
		Calendar calendar = Calendar.getInstance();
		// Offers one entry per year from 2005 through CalendarDay.maxYear inclusive, stored as
		// strings so they can be compared with formatted years later.
		for (int i = 2005; i <= CalendarDay.maxYear; i++)
			years.add(String.valueOf(i));
		yearCombo = new JComboBox(years);
		yearCombo.addItemListener(new YearChangeListener(this));
		// Runs after the listener is attached, so the listener sees this switch to the current
		// year; if the current year is 2005 or outside the offered range, the selection stays on
		// the first entry and no change is reported.
		yearCombo.setSelectedItem(calendar.get(Calendar.YEAR) + "");
		yearPanel.add(yearCombo);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

		JButton addButton = new JButton(IconLoader.load("images/more24.png"));
		addButton.setToolTipText(owner.bundle.get("tip.addHoliday"));
		addButton.setSize(20, 20);
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.addActionListener(new AddHolidayListener(this));
		buttonPanel.add(addButton);
		
		editButton.setToolTipText(owner.bundle.get("tip.editHoliday"));
		editButton.setSize(20, 20);
		editButton.setMargin(new Insets(0, 0, 0, 0));		
		editButton.addActionListener(new EditHolidayListener(this));
		buttonPanel.add(editButton);		
		
		JButton removeButton = new JButton(IconLoader.load("images/less24.png"));
		removeButton.setToolTipText(owner.bundle.get("tip.removeHoliday"));
		removeButton.setSize(20, 20);
		removeButton.setMargin(new Insets(0, 0, 0, 0));
		removeButton.addActionListener(new RemoveHolidayListener(this));
		buttonPanel.add(removeButton);
			
		JButton importButton = new JButton(IconLoader.load("images/import24.png"));
		importButton.setToolTipText(owner.bundle.get("tip.importHoliday"));
		importButton.setSize(20, 20);
		importButton.setMargin(new Insets(0, 0, 0, 0));
		importButton.addActionListener(new ImportHolidayListener(this));
		buttonPanel.add(importButton);
		
		
		comboPanel.add(yearPanel);
		comboPanel.add(buttonPanel);
		panel.add(comboPanel);
		return panel;
	}

	FastScrollPane createHolidayList() {

		visibleHolidays = new Vector();
		// Keeps a holiday when the year of its date, turned into text, equals the selected combo
		// entry; a holiday dated in March 2024 is shown only while "2024" is selected.
		for (Iterator iter = holidays.iterator(); iter.hasNext();) {
			Holiday holiday = (Holiday) iter.next();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(holiday.getDate().getTime());
			if (((calendar.get(Calendar.YEAR) + "").equals(yearCombo.getSelectedItem())))
				visibleHolidays.add(holiday);
		}
		DataTipManager.get().register(holidayList);
		holidayList.setListData(visibleHolidays);
		// A fixed cell width means cells are not sized from their content, so the list width stays
		// the same when the year changes.
		holidayList.setFixedCellWidth(300);
		holidayList.setBackground(Color.WHITE);
		holidayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		holidayList.addListSelectionListener(new HolidaySelectionListener(this));
		holidayList.addMouseListener(new HolidayMouseAdapter(this));
		FastScrollPane pane = new FastScrollPane(holidayList);
		pane.setPreferredSize(new Dimension(350, 400));
		return pane;
	}
}
