package com.garsazo.calendar.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Modal month grid where the user picks a date. The options are set after it is
 * constructed; it shows itself the first time the result is asked for.
 * The result is 1 when OK (or Clear) is pressed; after Clear the date is null.
 */
public final class DatePickerDialog extends JDialog {

	private static final String[] WEEKDAY_KEYS = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };

	private final Messages messages = new Messages();

	// First day of the month shown
	private final GregorianCalendar month;

	// Picked day, null if none
	private GregorianCalendar selected;

	private int result = 0;
	private boolean shown = false;
	private boolean allowEmpty = true;
	private boolean closeOnSelect = true;

	// In week mode a pick selects the whole week and the date is its first day
	private boolean weekMode = false;
	private int firstDayOfWeek = Calendar.SUNDAY;

	private JLabel monthLabel;
	private JLabel[] weekdayLabels = new JLabel[7];
	private JToggleButton[] dayButtons = new JToggleButton[42];

	public DatePickerDialog(JDialog owner, GregorianCalendar initial) {
		super(owner, "", true);
		GregorianCalendar start = initial != null ? initial : new GregorianCalendar();
		selected = day(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		month = day(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1);
	}

	public final void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	public final void setCloseOnSelect(boolean closeOnSelect) {
		this.closeOnSelect = closeOnSelect;
	}

	/**
	 * Picks whole weeks. The returned date is the first day of the picked week.
	 * @param startsOnSunday true if weeks start on Sunday, false if on Monday
	 */
	public final void setWholeWeek(boolean startsOnSunday) {
		weekMode = true;
		firstDayOfWeek = startsOnSunday ? Calendar.SUNDAY : Calendar.MONDAY;
	}

	public final void display(boolean startsOnSunday) {
		setWholeWeek(startsOnSunday);
	}

	public final void setWeekRange(boolean startsOnSunday) {
		setWholeWeek(startsOnSunday);
	}

	public final void setHeaderEnabled(boolean startsOnSunday) {
		setWholeWeek(startsOnSunday);
	}

	/**
	 * Shows the dialog the first time it is called.
	 * @return 1 if OK or Clear was pressed, 0 otherwise
	 */
	public final int getResult() {
		if (!shown) {
			shown = true;
			buildContent();
			setVisible(true);
		}
		return result;
	}

	public final int getAnswer() {
		return getResult();
	}

	public final int showDialog() {
		return getResult();
	}

	/**
	 * @return the picked date at midnight (the first day of the week in week mode), or null if cleared
	 */
	public final GregorianCalendar getSelectedDate() {
		if (selected == null) {
			return null;
		}
		GregorianCalendar date = day(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
		if (weekMode) {
			date.add(Calendar.DATE, -weekColumn(date));
		}
		return date;
	}

	public final GregorianCalendar getDate() {
		return getSelectedDate();
	}

	private void buildContent() {
		setTitle(messages.translate("tip.pickDate"));

		// Month navigation
		JPanel navPanel = new JPanel(new BorderLayout(5, 5));
		JPanel prevPanel = new JPanel(new GridLayout(1, 2, 2, 2));
		prevPanel.add(navButton("<<", Calendar.YEAR, -1));
		prevPanel.add(navButton("<", Calendar.MONTH, -1));
		JPanel nextPanel = new JPanel(new GridLayout(1, 2, 2, 2));
		nextPanel.add(navButton(">", Calendar.MONTH, 1));
		nextPanel.add(navButton(">>", Calendar.YEAR, 1));
		monthLabel = new JLabel("", SwingConstants.CENTER);
		navPanel.add(prevPanel, BorderLayout.WEST);
		navPanel.add(monthLabel, BorderLayout.CENTER);
		navPanel.add(nextPanel, BorderLayout.EAST);

		// Day grid
		JPanel gridPanel = new JPanel(new GridLayout(7, 7, 2, 2));
		for (int i = 0; i < 7; i++) {
			weekdayLabels[i] = new JLabel("", SwingConstants.CENTER);
			gridPanel.add(weekdayLabels[i]);
		}
		for (int i = 0; i < dayButtons.length; i++) {
			final JToggleButton button = new JToggleButton();
			button.setMargin(new Insets(2, 2, 2, 2));
			button.addActionListener(e -> pickDay(Integer.parseInt(button.getText())));
			dayButtons[i] = button;
			gridPanel.add(button);
		}

		// Buttons
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel p = new JPanel(new GridLayout(1, 3, 5, 5));
		JButton okButton = new JButton(messages.translate("button.ok"));
		okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(e -> close(1));
		p.add(okButton);
		JButton clearButton = new JButton(messages.translate("toolbar.clear"));
		clearButton.setEnabled(allowEmpty);
		clearButton.addActionListener(e -> {
			selected = null;
			close(1);
		});
		p.add(clearButton);
		JButton cancelButton = new JButton(messages.translate("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(e -> close(0));
		p.add(cancelButton);
		buttonPanel.add(p);

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(new EmptyBorder(10, 10, 5, 10));
		content.add(navPanel, BorderLayout.NORTH);
		content.add(gridPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(content);

		// Esc cancels, Enter is OK
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		getRootPane().getActionMap().put("escape", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				close(0);
			}
		});
		getRootPane().setDefaultButton(okButton);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		refresh();
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private JButton navButton(String text, final int field, final int amount) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(2, 4, 2, 4));
		button.addActionListener(e -> {
			month.add(field, amount);
			refresh();
		});
		return button;
	}

	private void pickDay(int dayOfMonth) {
		selected = day(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dayOfMonth);
		if (closeOnSelect) {
			close(1);
		} else {
			refresh();
		}
	}

	private void close(int result) {
		this.result = result;
		dispose();
	}

	// Fills the grid for the month shown and marks the picked day or week
	private void refresh() {
		monthLabel.setText(messages.translate("myCalendarFrame.month" + month.get(Calendar.MONTH)) + " " + month.get(Calendar.YEAR));
		for (int i = 0; i < 7; i++) {
			weekdayLabels[i].setText(messages.translate("myCalendarFrame." + WEEKDAY_KEYS[(firstDayOfWeek - 1 + i) % 7]));
		}
		int offset = weekColumn(month);
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int selectedRow = -1;
		if (selected != null && selected.get(Calendar.YEAR) == month.get(Calendar.YEAR)
				&& selected.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
			selectedRow = (offset + selected.get(Calendar.DAY_OF_MONTH) - 1) / 7;
		}
		for (int i = 0; i < dayButtons.length; i++) {
			int dayOfMonth = i - offset + 1;
			boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= days;
			dayButtons[i].setVisible(inMonth);
			dayButtons[i].setText(inMonth ? String.valueOf(dayOfMonth) : "0");
			boolean picked = weekMode ? i / 7 == selectedRow
					: selectedRow >= 0 && dayOfMonth == selected.get(Calendar.DAY_OF_MONTH);
			dayButtons[i].setSelected(inMonth && picked);
		}
	}

	// Column of a date in the grid, 0 for the first day of the week
	private int weekColumn(Calendar date) {
		return (date.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
	}

	private static GregorianCalendar day(int year, int month, int dayOfMonth) {
		return new GregorianCalendar(year, month, dayOfMonth);
	}
}
