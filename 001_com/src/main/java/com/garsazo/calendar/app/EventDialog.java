/*
 * Modal dialog that collects a new recurring event: styled text, a start and end date, and a
 * repeat choice. The constructor stores the dates, parses the allowed year-month range and builds
 * the font-size popup. buildLayout must then be called; it assembles the controls and shows the
 * dialog, blocking until the dialog is disposed. Helper listeners write straight into the
 * package-visible fields: the date pickers replace startDate and endDate, RepeatUnitListener sets
 * repeatUnit, and TextColorListener keeps eventModel's text and color ranges in step with the
 * editor. validateInput sets confirmed and disposes only when every check passes, after which
 * callers read isConfirmed and buildEvent.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;

import com.garsazo.calendar.common.CellEditor;
import com.garsazo.calendar.common.CellWrapper;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.ToolbarButtons;
import com.garsazo.calendar.data.DayBox;
import com.garsazo.calendar.data.RecurringRule;

/**
 * Specify the details for a new event
 */
public final class EventDialog extends JDialog {
	JFrame owner;

	Messages messages;

	/**
	 * Forwarded to the date pickers through setAllowEmpty; when a picker returns no date, the
	 * matching Timestamp becomes time 0.
	 */
	boolean allowEmpty = false;

	/**
	 * Becomes true only at the end of validateInput; cancel and Escape set it false.
	 */
	boolean confirmed;

	private ActionListener okListener = new OkListener4(this);

	private ActionListener cancelListener = new CancelListener7(this);

	ColorPickerDialog defaults = new ColorPickerDialog();

	/**
	 * Time 0 means no start date; buildLayout then shows blank date fields.
	 */
	Timestamp startDate;

	/**
	 * Starts as the very same Timestamp object as startDate; EndDatePickerListener later replaces
	 * it with a new Timestamp or with time 0.
	 */
	Timestamp endDate;

	/**
	 * Receives the event text and encoded color ranges from TextColorListener on every document
	 * change, and the background color from applyColor.
	 */
	DayBox eventModel;

	/**
	 * Created in buildLayout, so it is null before that call; applyColor, applyTextColor and
	 * TextColorListener all use it.
	 */
	CellEditor editor;

	JPopupMenu popupMenu;

	private ToolbarActionListener fontSizeListener;

	/**
	 * startYear, startMonth, endYear and endMonth bound the allowed range; they are parsed from
	 * the constructor's year-month strings and checked in validateInput.
	 */
	private int startYear;

	private int startMonth;

	private int endYear;

	private int endMonth;

	/**
	 * Selected index of the "every N" combo, written by RepeatUnitListener; it stays 0 until the
	 * selection changes, which is also the index of the combo's first entry.
	 */
	int repeatUnit;

	/**
	 * Returned by getRepeatInterval and passed to setRepeat in buildEvent; no code in this class
	 * assigns it, so it stays 0 unless set from outside this class.
	 */
	int repeatInterval;

	/**
	 * Create a new event dialog
	 * 
	 * @param owner
	 *            the parent frame
	 * @param messages
	 *            the resource bundle
	 * @param startDate
	 *            the date for the event
	 * @param startYearMonth
	 *            date range start
	 * @param endYearMonth
	 *            date range end
	 * @param allowEmpty
	 *            true if null selection is allowed false otherwise
	 */
	public EventDialog(JFrame owner, Messages messages, Timestamp startDate,
			String startYearMonth, String endYearMonth, boolean allowEmpty) {
		// Modal, with an empty title that buildLayout replaces.
		super(owner, "", true);

		JRootPane rootPane = getRootPane();

		// Make escape key close the dialog
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeAction5(this));

		confirmed = false;
		this.owner = owner;
		this.messages = messages;
		this.allowEmpty = allowEmpty;
		this.startDate = startDate;
		// End begins equal to start (the same object), so if the end picker is never used, start
		// and end stay identical.
		this.endDate = startDate;
		// Each range string is split on '-': the first part is the year, the second the month, and
		// any further parts are ignored. A string without '-' throws
		// ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException, so
		// construction fails before any layout exists.
		String[] parts = startYearMonth.split("-");
		startYear = Integer.parseInt(parts[0]);
		startMonth = Integer.parseInt(parts[1]);
		parts = endYearMonth.split("-");
		endYear = Integer.parseInt(parts[0]);
		endMonth = Integer.parseInt(parts[1]);
		eventModel = new DayBox();

		// One ToolbarActionListener serves both the size menu items and every toolbar button,
		// which differ only in their action command strings.
		fontSizeListener = new ToolbarActionListener(this);
		popupMenu = new JPopupMenu();

		// Each size item carries its point size in its action command, from FONTSIZE-16 down to
		// FONTSIZE-6. popupMenu is package-visible, so the PopupMenuMouseAdapter created in
		// buildLayout with this dialog can reach it.
		JMenuItem item0 = new JMenuItem(messages.getString("button.larger"), null);
		item0.setActionCommand("FONTSIZE-16");
		item0.addActionListener(this.fontSizeListener);
		popupMenu.add(item0);

		JMenuItem item = new JMenuItem(messages.getString("button.large"), null);
		item.setActionCommand("FONTSIZE-14");
		item.addActionListener(this.fontSizeListener);
		popupMenu.add(item);

		item = new JMenuItem(messages.getString("button.normal"), null);
		item.setActionCommand("FONTSIZE-12");
		item.addActionListener(this.fontSizeListener);
		popupMenu.add(item);

		item = new JMenuItem(messages.getString("button.small"), null);
		item.setActionCommand("FONTSIZE-11");
		item.addActionListener(this.fontSizeListener);
		popupMenu.add(item);

		item = new JMenuItem(messages.getString("button.smaller"), null);
		item.setActionCommand("FONTSIZE-10");
		item.addActionListener(this.fontSizeListener);
		popupMenu.add(item);

		item = new JMenuItem(messages.getString("button.mini"), null);
		item.setActionCommand("FONTSIZE-8");
		item.addActionListener(this.fontSizeListener);
		popupMenu.add(item);

		item = new JMenuItem(messages.getString("button.tiny"), null);
		item.setActionCommand("FONTSIZE-6");
		item.addActionListener(this.fontSizeListener);
		popupMenu.add(item);

	}

	/**
	 * Create the dialog control
	 */
	public final void buildLayout() {
		// Call once, after the constructor. The method ends with setVisible(true), which blocks on
		// this modal dialog until dispose, so the dialog's results can be read as soon as it
		// returns.
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
		topPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		topPanel.add(AppUtils.createMessagePanel(messages,
				"textMesg.recurring"));

		// The editor only exists from here on. TextColorListener on its document copies the text
		// and color runs into eventModel on each edit, and validateInput's empty-text check reads
		// that copy.
		editor = new CellEditor();
		Document doc = this.editor.getDocument();
		doc.addDocumentListener(new TextColorListener(this));

		JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Every toolbar button is wired to fontSizeListener and identified by its action command,
		// such as INSERT_IMAGE or BOLD.
		ToolbarButtons toolbar = new ToolbarButtons();
		JButton button = toolbar.createButton(IconLoader
				.loadIcon("images/insertImage.png"), "INSERT_IMAGE", messages
				.getString("tip.insertImage"), fontSizeListener);
		button.setText(messages.getString("toolbar.insertImage"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/insertIcon.png"), "INSERT_ICON", messages
				.getString("tip.insertIcon"), fontSizeListener);
		button.setText(messages.getString("toolbar.insertIcon"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/clear.png"), "CLEAR", messages
				.getString("tip.clear"), fontSizeListener);
		button.setText(messages.getString("toolbar.clear"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/alignLeft24.png"), "ALIGN_LEFT", messages
				.getString("tip.alignLeft"), fontSizeListener);
		button.setText(messages.getString("toolbar.alignLeft"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/alignCenter24.png"), "ALIGN_CENTER", messages
				.getString("tip.alignCenter"), fontSizeListener);
		button.setText(messages.getString("toolbar.alignCenter"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/alignRight24.png"), "ALIGN_RIGHT", messages
				.getString("tip.alignRight"), fontSizeListener);
		button.setText(messages.getString("toolbar.alignRight"));
		toolbarPanel.add(button);

		// The font-size button has a null command; it also gets a PopupMenuMouseAdapter bound to
		// this dialog, whose popupMenu holds the size items built in the constructor.
		button = toolbar.createButton(IconLoader
				.loadIcon("images/fontSize.png"), null, messages
				.getString("tip.fontSize"), fontSizeListener);
		button.setText(messages.getString("toolbar.fontSize"));
		button.addMouseListener(new PopupMenuMouseAdapter(this));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader.loadIcon("images/bold.png"),
				"BOLD", messages.getString("tip.bold"), fontSizeListener);
		button.setText(messages.getString("toolbar.bold"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader.loadIcon("images/italic.png"),
				"ITALIC", messages.getString("tip.italic"), fontSizeListener);
		button.setText(messages.getString("toolbar.italic"));
		toolbarPanel.add(button);

		button = toolbar.createButton(
				IconLoader.loadIcon("images/underline.png"), "UNDERLINE",
				messages.getString("tip.underline"), fontSizeListener);
		button.setText(messages.getString("toolbar.underline"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/bgcolor24.png"), "BG_COLOR", messages
				.getString("tip.bgColor"), fontSizeListener);
		button.setText(messages.getString("toolbar.bgcolor"));
		toolbarPanel.add(button);

		button = toolbar.createButton(IconLoader
				.loadIcon("images/textcolor24.png"), "TEXT_COLOR", messages
				.getString("tip.textColor"), fontSizeListener);
		button.setText(messages.getString("toolbar.textcolor"));
		toolbarPanel.add(button);

		topPanel.add(toolbarPanel);

		CellWrapper cellWrapper = new CellWrapper(this.editor);
		Dimension dim = new Dimension(100, 150);
		cellWrapper.setPreferredSize(dim);
		topPanel.add(cellWrapper);

		JPanel datePanel = new JPanel(new FormLayout());
		datePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		JLabel label = new JLabel(messages
				.getString("myCalendarFrame.startDate")
				+ " : ");
		datePanel.add(label);
		JPanel tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		JTextField startDateYearField = new JTextField(5);
		JTextField startDateMonthField = new JTextField(3);
		JTextField startDateDayField = new JTextField(3);
		// Time 0 leaves the fields blank; otherwise the date is split in the local time zone, with
		// Calendar's zero-based month shifted up by one.
		if (startDate.getTime() == 0) {
			startDateYearField.setText("");
			startDateMonthField.setText("");
			startDateDayField.setText("");
		} else {
			Calendar sCal = Calendar.getInstance();
			sCal.setTimeInMillis(startDate.getTime());
			startDateYearField.setText(sCal.get(Calendar.YEAR) + "");
			startDateMonthField
					.setText((sCal.get(Calendar.MONTH) + 1) + "");
			startDateDayField.setText(sCal.get(Calendar.DAY_OF_MONTH)
					+ "");
		}

		// The fields are read-only, so the calendar button next to them is the only way to change
		// a date.
		startDateYearField.setEditable(false);
		startDateMonthField.setEditable(false);
		startDateDayField.setEditable(false);

		tmpPanel.add(startDateYearField);
		tmpPanel.add(new JLabel("-"));
		tmpPanel.add(startDateMonthField);
		tmpPanel.add(new JLabel("-"));
		tmpPanel.add(startDateDayField);
		tmpPanel.add(new JLabel("(YYYY-MM-DD)"));

		JButton calendarButton = new JButton(IconLoader.loadIcon(
				"images/calendar24.png"));
		// The picker gets the three fields so it can rewrite them together with the stored start
		// date.
		ActionListener listener = new StartDatePickerListener(
				this, startDateYearField, startDateMonthField, startDateDayField);
		calendarButton.addActionListener(listener);
		calendarButton.setSize(20, 20);
		calendarButton.setMargin(new Insets(0, 0, 0, 0));
		// Clicking the calendar button does not pull focus away from the current component.
		calendarButton.setRequestFocusEnabled(false);
		tmpPanel.add(calendarButton);
		datePanel.add(tmpPanel);

		label = new JLabel(messages.getString("myCalendarFrame.to") + " : ");
		datePanel.add(label);
		tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		JTextField endDateYearField = new JTextField(5);
		JTextField endDateMonthField = new JTextField(3);
		JTextField endDateDayField = new JTextField(3);
		// endDate equals startDate at this point, so both rows initially show the same date.
		if (endDate.getTime() == 0) {
			endDateYearField.setText("");
			endDateMonthField.setText("");
			endDateDayField.setText("");
		} else {
			Calendar sCal = Calendar.getInstance();
			sCal.setTimeInMillis(endDate.getTime());
			endDateYearField.setText(sCal.get(Calendar.YEAR) + "");
			endDateMonthField
					.setText((sCal.get(Calendar.MONTH) + 1) + "");
			endDateDayField.setText(sCal.get(Calendar.DAY_OF_MONTH) + "");
		}

		endDateYearField.setEditable(false);
		endDateMonthField.setEditable(false);
		endDateDayField.setEditable(false);

		tmpPanel.add(endDateYearField);
		tmpPanel.add(new JLabel("-"));
		tmpPanel.add(endDateMonthField);
		tmpPanel.add(new JLabel("-"));
		tmpPanel.add(endDateDayField);
		tmpPanel.add(new JLabel("(YYYY-MM-DD)"));

		calendarButton = new JButton(IconLoader.loadIcon(
				"images/calendar24.png"));
		// EndDatePickerListener's parameters are named startDate...Field, but here they receive
		// the end-date fields, and it updates endDate.
		listener = new EndDatePickerListener(
				this, endDateYearField, endDateMonthField, endDateDayField);
		calendarButton.addActionListener(listener);
		calendarButton.setSize(20, 20);
		calendarButton.setMargin(new Insets(0, 0, 0, 0));
		calendarButton.setRequestFocusEnabled(false);
		tmpPanel.add(calendarButton);
		datePanel.add(tmpPanel);

		label = new JLabel(messages.getString("myCalendarFrame.repeat") + " : ");
		datePanel.add(label);
		// tmp holds the four multiplier choices (indexes 0 to 3); intervals holds the eight period
		// choices, from day through the weekday groupings.
		Vector<String> tmp = new Vector<String>();
		tmp.add(this.messages.getString("myCalendarFrame.every"));
		tmp.add(this.messages.getString("myCalendarFrame.everyTwo"));
		tmp.add(this.messages.getString("myCalendarFrame.everyThree"));
		tmp.add(this.messages.getString("myCalendarFrame.everyFour"));
		Vector<String> intervals = new Vector<String>();
		intervals.add(this.messages.getString("myCalendarFrame.day"));
		intervals.add(this.messages.getString("myCalendarFrame.week"));
		intervals.add(this.messages.getString("myCalendarFrame.month"));
		intervals.add(this.messages.getString("myCalendarFrame.year"));
		intervals.add(this.messages.getString("myCalendarFrame.mwf"));
		intervals.add(this.messages.getString("myCalendarFrame.tt"));
		intervals.add(this.messages.getString("myCalendarFrame.mtwtf"));
		intervals.add(this.messages.getString("myCalendarFrame.ss"));
		
		// RepeatUnitListener copies this combo's selected index into repeatUnit. Item events fire
		// only on a change, so keeping the first entry leaves repeatUnit at its default 0, which
		// is that entry's index.
		JComboBox<String> repeatBox = new JComboBox<String>(tmp);
		repeatBox.addItemListener(new RepeatUnitListener(
				this, repeatBox));

		JComboBox<String> intervalBox = new JComboBox<String>(intervals);
		intervalBox.addItemListener(new RepeatIntervalListener(
				this, intervalBox));

		tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		tmpPanel.add(repeatBox);
		tmpPanel.add(intervalBox);
		datePanel.add(tmpPanel);

		topPanel.add(datePanel);

		setIconImage(IconLoader.loadIcon("images/icon2.png")
				.getImage());
		setTitle(messages.getString("myCalendarFrame.newEvent"));
		getContentPane().add(topPanel, BorderLayout.CENTER);

		Container contentPane = getContentPane();

		JPanel panel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		// Add goes to okListener; Cancel goes to cancelListener, which disposes with confirmed
		// false.
		JButton jButton = new JButton(messages.getString("button.add"));
		jButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		jButton.addActionListener(this.okListener);
		buttonPanel.add(jButton);

		jButton = new JButton(messages.getString("button.cancel"));
		jButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		jButton.addActionListener(this.cancelListener);
		buttonPanel.add(jButton);

		panel.add(buttonPanel);
		contentPane.add(panel, BorderLayout.SOUTH);

		// pack sizes the dialog before its position is computed from the owner.
		pack();

		editor.requestFocusInWindow();
		setResizable(false);
		Dimension screenSize = owner.getToolkit().getScreenSize();
		setLocation(screenSize.width / 2
				- (owner.getWidth() / 2), screenSize.height / 2
				- (owner.getHeight() / 2));
		// Positions the dialog relative to the owner, replacing the location set just before.
		setLocationRelativeTo(this.owner);
		// Must stay last: for this modal dialog the call blocks until dispose, so any line after
		// it would run only once the dialog closes.
		setVisible(true);
	}

	/**
	 * Return true if the dialog was confirmed false otherwise
	 * 
	 * @return true if the dialog was confirmed false otherwise
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	/**
	 * Display error message if the user input was not complete/valid ,
	 * otherwise confirm and close the dialog
	 */
	final void validateInput() {
		// Checks run in this order, and the first failure shows a modal MessageDialog and returns
		// with the dialog still open and confirmed unchanged. Empty event text is tested first.
		if (this.eventModel.getText().length() == 0) {
			String message = messages
					.getString("myCalendarFrame.pleaseSpecifyEvent");
			String label = messages.getString("myCalendarFrame.newEvent");
			String title = messages.getString("myCalendarFrame.newEvent");
			MessageDialog dialog = new MessageDialog(this, messages, title,
					label, new String[] { message }, null, IconLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);

			return;
		}

		// The start must not fall before the range start: an earlier year fails, and so does the
		// same year with a smaller Calendar.MONTH value. An unset start (time 0) reads as the
		// epoch in local time, so it fails whenever the range begins later.
		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(startDate.getTime());
		if (startCal.get(Calendar.YEAR) < startYear || (startCal.get(Calendar.YEAR) == startYear && startCal.get(Calendar.MONTH) < startMonth)) {
			String message = messages
					.getString("myCalendarFrame.invalidEventRange");
			String label = messages.getString("myCalendarFrame.newEvent");
			String title = messages.getString("myCalendarFrame.newEvent");
			MessageDialog dialog = new MessageDialog(this, messages, title,
					label, new String[] { message }, null, IconLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
		}

		// The end must not fall after the range end, compared the same way: by year first, then by
		// month within that year.
		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(endDate.getTime());
		if (endCal.get(Calendar.YEAR) > endYear || (endCal.get(Calendar.YEAR) == endYear && endCal.get(Calendar.MONTH) > endMonth)) {
			String message = messages
					.getString("myCalendarFrame.invalidEventRange");
			String label = messages.getString("myCalendarFrame.newEvent");
			String title = messages.getString("myCalendarFrame.newEvent");
			MessageDialog dialog = new MessageDialog(this, messages, title,
					label, new String[] { message }, null, IconLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
		}

		// after compares full instants including the time of day; equal start and end pass.
		if (startCal.after(endCal)) {
			String message = messages
					.getString("myCalendarFrame.invalidEventRange2");
			String label = messages.getString("myCalendarFrame.newEvent");
			String title = messages.getString("myCalendarFrame.newEvent");
			MessageDialog dialog = new MessageDialog(this, messages, title,
					label, new String[] { message }, null, IconLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);

			return;
		}

		// This is the only place confirmed becomes true; dispose lets the blocked setVisible call
		// in buildLayout return.
		this.confirmed = true;
		dispose();

	}

	/**
	 * Apply the specified background color to the dialog
	 * 
	 * @param color
	 *            the color to apply
	 */

	public final void applyColor(Color color) {
		// Stores the color on the model and paints the editor with it, so the saved and shown
		// backgrounds match.
		this.eventModel.setBgColor(color);
		this.editor.setBackground(color);
	}

	/**
	 * Apply the specified text color to the dialog
	 * 
	 * @param color
	 *            the color to apply
	 */

	public final void applyTextColor(Color color) {
		// Lengths come from eventModel's text, which TextColorListener copies from the editor.
		if (this.eventModel.getText().length() > 0) {

			if (this.editor.getSelectionStart() != this.editor
					.getSelectionEnd()) {
				// With a selection, only that span is recolored, passing its last index; a
				// selection from 3 to 7 passes 3..6.
				this.editor.setColorRange(this.editor
						.getSelectionStart(), this.editor
						.getSelectionEnd() - 1, color);
				this.editor.setCaretPosition(0);
			} else {
				// With no selection, the whole text is recolored, passing 0 to the text length.
				// Moving the caret to 0 afterwards collapses any selection.
				this.editor.setColorRange(0, this.eventModel
						.getText().length(), color);
				this.editor.setCaretPosition(0);
			}

		} else {
			this.editor.setColorRange(0,
					this.eventModel.getText().length(), color);
			this.editor.setCaretPosition(0);
		}
	}

	/**
	 * Return the event object
	 * 
	 * @return the event object
	 */
	public final DayBox getEventModel() {
		return this.eventModel;
	}

	/**
	 * Return the end date
	 * 
	 * @return the end date
	 */
	public final Timestamp getEndDate() {
		return this.endDate;
	}

	/**
	 * Return the start date
	 * 
	 * @return the start date
	 */
	public final Timestamp getStartDate() {
		return this.startDate;
	}

	/**
	 * Return the repeat unit
	 * 
	 * @return the repeat unit
	 */
	public final int getRepeatUnit() {
		return this.repeatUnit;
	}

	/**
	 * Return the repeat interval
	 * 
	 * @return the repeat interval
	 */
	public final int getRepeatInterval() {
		return this.repeatInterval;
	}

	/**
	 * Create new event.
	 * 
	 * @return a RecurringRule object
	 */
	public final RecurringRule buildEvent() {
		// Copies the dialog state into a new RecurringRule: repeatInterval goes to setRepeat and
		// repeatUnit goes to setInterval. endDate may be time 0 if the end picker cleared it.
		RecurringRule rule = new RecurringRule();
		rule.setRule(this.eventModel);
		rule.setStartDate(this.startDate);
		rule.setEndDate(this.endDate);
		rule.setRepeat(this.repeatInterval);
		rule.setInterval(this.repeatUnit);
		return rule;
	}

}
