/*
 * Shows the stored holidays of one chosen year in a list, with a year combo box and add, edit,
 * remove and import buttons. The package-visible fields are the state the listener classes share:
 * holidays is the full list they reload after changes, selectedHoliday is the current pick, and
 * owner and context give them the frame and bundle for dialogs. After a change, a listener calls
 * refreshList, which filters holidays by the combo's year into visibleHolidays. buildControls must
 * run before createListPanel or refreshList, because it creates the combo both read.
 */
package com.garsazo.calendar.app;

import com.xduke.xswing.DataTipManager;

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
    JFrame owner;
    com.garsazo.calendar.data.Holiday selectedHoliday;
    /**
     * Holds the unfiltered holidays of every year; the listeners replace it whole after each
     * database change.
     */
    ArrayList holidays;
    /**
     * Holds the subset of holidays whose year matches the combo, and backs the JList.
     */
    private Vector visibleHolidays;
    private JComboBox yearCombo;
    final JList holidayList = new JList();
    JButton editButton = new JButton();
    HolidayListDialog context;


    final JPanel buildControls() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(com.garsazo.calendar.app.AppUtils.createMessagePanel(this.context.bundle, "textMesg.holiday"));
        JPanel rowPanel = new JPanel(new GridLayout(1, 2));
        JPanel yearPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        Vector years = new Vector();
        Calendar now = Calendar.getInstance();

        // Years run from 2010 through CalendarXml.defaultYear inclusive, stored as strings so they
        // can be matched against each holiday's year text.
        for(int year = 2010; year <= com.garsazo.calendar.data.CalendarXml.defaultYear; ++year) {
            years.add(String.valueOf(year));
        }

        this.yearCombo = new JComboBox(years);
        // The listener is added before the current year is selected, so it receives the item
        // events of that selection. If the current year is not in the list, the selection stays on
        // the first entry, 2010.
        this.yearCombo.addItemListener(new YearChangeListener(this));
        this.yearCombo.setSelectedItem((new StringBuilder()).append(now.get(Calendar.YEAR)).toString());
        yearPanel.add(this.yearCombo);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton addButton = new JButton(com.garsazo.calendar.common.IconLoader.loadIcon("images/more24.png"));
        addButton.setToolTipText(this.context.bundle.getString("tip.addHoliday"));
        addButton.setSize(20, 20);
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.addActionListener(new AddHolidayListener(this));
        buttonPanel.add(addButton);
        this.editButton.setToolTipText(this.context.bundle.getString("tip.editHoliday"));
        this.editButton.setSize(20, 20);
        this.editButton.setMargin(new Insets(0, 0, 0, 0));
        this.editButton.addActionListener(new EditHolidayListener(this));
        buttonPanel.add(this.editButton);
        JButton removeButton = new JButton(com.garsazo.calendar.common.IconLoader.loadIcon("images/less24.png"));
        removeButton.setToolTipText(this.context.bundle.getString("tip.removeHoliday"));
        removeButton.setSize(20, 20);
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.addActionListener(new RemoveHolidayListener(this));
        buttonPanel.add(removeButton);
        JButton importButton = new JButton(com.garsazo.calendar.common.IconLoader.loadIcon("images/import24.png"));
        importButton.setToolTipText(this.context.bundle.getString("tip.importHoliday"));
        importButton.setSize(20, 20);
        importButton.setMargin(new Insets(0, 0, 0, 0));
        importButton.addActionListener(new ImportHolidayListener(this));
        buttonPanel.add(importButton);
        rowPanel.add(yearPanel);
        rowPanel.add(buttonPanel);
        panel.add(rowPanel);
        return panel;
    }

    final com.garsazo.calendar.common.CellWrapper createListPanel() {
        this.visibleHolidays = new Vector();
        Iterator iterator = this.holidays.iterator();

        // Only the holidays of the year chosen in the combo box are listed
        while(iterator.hasNext()) {
            com.garsazo.calendar.data.Holiday holiday = (com.garsazo.calendar.data.Holiday)iterator.next();
            Calendar calendar;
            (calendar = Calendar.getInstance()).setTimeInMillis(holiday.getDate().getTime());
            // A holiday dated in 2015 gives "2015", which matches only while the combo shows
            // "2015". The year is taken in the default time zone.
            if ((new StringBuilder()).append(calendar.get(Calendar.YEAR)).toString().equals(this.yearCombo.getSelectedItem())) {
                this.visibleHolidays.add(holiday);
            }
        }

        // Each call adds another set of listeners to the same JList, so later updates go through
        // refreshList instead.
        DataTipManager.get().register(this.holidayList);
        this.holidayList.setListData(this.visibleHolidays);
        this.holidayList.setFixedCellWidth(300);
        this.holidayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.holidayList.addListSelectionListener(new HolidaySelectionListener(this));
        this.holidayList.addMouseListener(new HolidayClickAdapter(this));
        com.garsazo.calendar.common.CellWrapper wrapper;
        (wrapper = new com.garsazo.calendar.common.CellWrapper(this.holidayList)).setPreferredSize(new Dimension(350, 400));
        return wrapper;
    }

    final void refreshList() {
        // Repeats the year filter of createListPanel into the same Vector, then passes it to the
        // list again so the new contents are shown.
        this.visibleHolidays.clear();
        Iterator iterator = this.holidays.iterator();

        while(iterator.hasNext()) {
            com.garsazo.calendar.data.Holiday holiday = (com.garsazo.calendar.data.Holiday)iterator.next();
            Calendar calendar;
            (calendar = Calendar.getInstance()).setTimeInMillis(holiday.getDate().getTime());
            if ((new StringBuilder()).append(calendar.get(Calendar.YEAR)).toString().equals(this.yearCombo.getSelectedItem())) {
                this.visibleHolidays.add(holiday);
            }
        }

        this.holidayList.setListData(this.visibleHolidays);
        this.repaint();
    }

    HolidayPanel(HolidayListDialog context, JFrame owner, ArrayList holidays) {
        super();
        this.context = context;
        this.visibleHolidays = new Vector();
        this.owner = owner;
        this.holidays = holidays;
        // Replaces the plain button made by the field initializer with one carrying the edit icon;
        // buildControls then configures this instance.
        this.editButton = new JButton(com.garsazo.calendar.common.IconLoader.loadIcon("images/writeDocument24.png"));
    }
}
