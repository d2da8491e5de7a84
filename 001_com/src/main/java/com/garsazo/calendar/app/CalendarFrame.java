package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import net.fortuna.ical4j.data.CalendarOutputter;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;
import net.fortuna.ical4j.validate.ValidationException;

import com.garsazo.calendar.common.CalendarPrinter;
import com.garsazo.calendar.common.CellEditor;
import com.garsazo.calendar.common.CellWrapper;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.FontDao;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PdfWriter;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.ToolbarButtons;
import com.garsazo.calendar.data.CalendarQueue;
import com.garsazo.calendar.data.CalendarXml;
import com.garsazo.calendar.data.DayBox;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.data.RecurringRule;

/**
 * A calendar document: the window on the desktop of the main frame that shows
 * one .scl file as a month grid, a week grid or a day column.
 */
final class CalendarFrame extends JInternalFrame implements InternalFrameListener, ComponentListener {

	// The calendar shown in this window
	CalendarQueue calendar;

	// The same calendar, under the name the export actions use
	CalendarQueue windowState;

	// The cell editors, by [week column][day or time slot]
	CellEditor[][] cells;

	// The day or time slot of the focused cell
	int cursorIndex = 0;

	// The week column of the focused cell, 0 in month and day views
	int focusedDay = 0;

	File file;

	JFrame parentFrame;

	Messages messages;

	int viewYear;
	int viewMonth;

	JPanel calendarPanel;

	JPopupMenu popupMenu;

	// The last answer to the overwrite question while pasting recurring events, 6 = cancelled
	int overwriteChoice = 0;

	private boolean dirty = false;

	/**
	 * Creates the window of an existing calendar file. openCalendarView reads it.
	 */
	CalendarFrame(MainFrame owner, Messages messages, File file) {
		super(file.getName(), true, true, true, true);

		this.parentFrame = owner;
		this.messages = messages;
		this.file = file;

		setFrameIcon(IconLoader.loadIcon("images/calendar16.png"));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Creates a new monthly calendar from the start month to the end month.
	 */
	CalendarFrame(MainFrame owner, Messages messages, File file, int pageNumber, int startYear, int startMonth, int endYear, int endMonth) {
		this(owner, messages, file);
		setTitle(messages.getString("documentFrame.calendar") + " " + pageNumber);

		calendar = new CalendarQueue();
		windowState = calendar;
		calendar.setMonthRange(startYear, startMonth, endYear, endMonth, true);
	}

	/**
	 * Creates a new weekly calendar, one page a day from the start date to the
	 * end date. Without a start date (year 0) the week has no dates and holds
	 * seven days for a whole week or five for Monday to Friday.
	 */
	CalendarFrame(MainFrame owner, Messages messages, File file, int pageNumber, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, int startHour, int endHour, boolean wholeWeek) {
		this(owner, messages, file);
		setTitle(messages.getString("documentFrame.calendar") + " " + pageNumber);

		calendar = new CalendarQueue();
		windowState = calendar;

		if (startYear == 0) {
			calendar.initEmptyWeeks(wholeWeek);
		} else {
			calendar.addMonthRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
		}

		calendar.setStartHour(startHour);
		calendar.setEndHour(endHour);
	}

	/**
	 * Creates a new daily calendar for one date, or without a date (year 0).
	 */
	CalendarFrame(MainFrame owner, Messages messages, File file, int pageNumber, int year, int month, int day, int startHour, int endHour) {
		this(owner, messages, file);
		setTitle(messages.getString("documentFrame.calendar") + " " + pageNumber);

		calendar = new CalendarQueue();
		windowState = calendar;

		if (year != 0) {
			calendar.addMonthRange(year, month, day, year, month, day);
		} else {
			calendar.getCalendarItem(0).setYear(0);
		}

		calendar.setStartHour(startHour);
		calendar.setEndHour(endHour);
	}

	final void setCalendarType(String type) {
		calendar.setCalType(type);
	}

	/**
	 * Shows a new calendar.
	 */
	final void initFrame() {
		showCalendarView();
	}

	/**
	 * Reads the calendar file and shows it.
	 */
	final void openCalendarView() {
		ArrayList calendars;

		try {
			calendars = CalendarQueue.fromXml(HolidayDao.readText(file));
		} catch (IOException e) {
			throw new DataException(e);
		}

		if (calendars.size() == 0) {
			throw new DataException(new IOException(file.getAbsolutePath()));
		}

		calendar = (CalendarQueue) calendars.get(0);
		windowState = calendar;

		if (calendar.getLastId() < 0 || calendar.getLastId() >= calendar.getCalendarList().size()) {
			calendar.setLastId(0);
		}

		// Each load gives the calendar a new temp folder: copy the images back into it
		for (int i = 0; i < calendar.getCalendarList().size(); i++) {
			CalendarXml page = calendar.getCalendarItem(i);

			for (int j = 0; j < page.days.size(); j++) {
				DayBox box = (DayBox) page.days.get(j);

				if (box.getIcon().length() > 0) {
					copyImage(box);
				}
			}
		}

		showCalendarView();
	}

	// The layout is done once the caller has put the window on the desktop
	private void showCalendarView() {
		if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
			SwingUtilities.invokeLater(new HeaderViewInitializer(this));
		} else if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_DAY")) {
			SwingUtilities.invokeLater(new WeekViewInitializer(this));
		} else {
			SwingUtilities.invokeLater(new MainFrameInitializer(this));
		}
	}

	final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Asks whether to save a changed calendar before closing.
	 *
	 * @return -1 if nothing changed, else JOptionPane.YES_OPTION, NO_OPTION or CANCEL_OPTION
	 */
	final int confirmClose() {
		if (!dirty) {
			return -1;
		}

		// 0 yes, 1 no, 2 cancel: the JOptionPane values the main window compares with
		return new YesNoCancelDialog(parentFrame, messages, messages.getString("menu.save") + " " + getTitle() + "?", getTitle()).showDialog();
	}

	/**
	 * Writes the calendar to its file. If the file cannot be written the user
	 * is told and a DataException is thrown, so that closing stops.
	 */
	final void save() {
		try {
			HolidayDao.writeText(file, calendar.toXml(true));
			setDirty(false);
		} catch (IOException e) {
			String[] message = {messages.getString("ccFrame.fileCannotWrite")};
			MessageDialog messageDialog = new MessageDialog(parentFrame, messages, messages.getString("documentFrame.calendar"), getTitle(), message, null, IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);

			throw new DataException(e);
		}
	}

	/**
	 * Lets the user choose a new file for the calendar and saves it there.
	 */
	final void saveAs() {
		File target = null;
		File folder = null;

		if (MainFrame.lastOpenFolder != null) {
			folder = new File(MainFrame.lastOpenFolder);
		}

		if (PlatformUtil.isMac()) {
			FileDialog dialog = new FileDialog(parentFrame, messages.getString("menu.saveAs"), FileDialog.SAVE);
			dialog.setFilenameFilter(new SclFileFilter2(this));

			if (folder != null) {
				dialog.setDirectory(folder.getAbsolutePath());
			}

			dialog.setVisible(true);

			if (dialog.getFile() == null) {
				return;
			}

			target = new File(dialog.getDirectory(), dialog.getFile());
		} else {
			JFileChooser chooser = new JFileChooser();

			ArrayList extensions = new ArrayList();
			extensions.add("scl");
			chooser.setFileFilter(new ExtensionFileFilter(extensions, "Calendar File (*.scl)"));

			chooser.setCurrentDirectory(folder);
			chooser.setDialogTitle(messages.getString("menu.saveAs"));
			chooser.setApproveButtonText(messages.getString("button.save"));

			if (chooser.showSaveDialog(parentFrame) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			target = chooser.getSelectedFile().getAbsoluteFile();
		}

		if (!target.getName().toLowerCase().endsWith(".scl")) {
			target = new File(target.getParentFile(), target.getName() + ".scl");
		}

		MainFrame.lastOpenFolder = target.getParent();

		MainFrame mainFrame = (MainFrame) parentFrame;
		int index = mainFrame.frameIds.indexOf(file);
		File previous = file;

		file = target;

		try {
			save();
		} catch (DataException e) {
			file = previous;
			throw e;
		}

		if (index >= 0) {
			mainFrame.frameIds.set(index, target);
		}

		setTitle(target.getName());
		mainFrame.refreshWindow();
	}

	/**
	 * Shows the page the calendar is on again.
	 */
	final void refresh() {
		rebuildLayout(0);
	}

	/**
	 * Lays out the page the calendar is on again and puts the cursor in the
	 * cell of the given day, if there is one.
	 *
	 * @param dayOfMonth the day to select, 0 for none
	 */
	final void rebuildLayout(int dayOfMonth) {
		if (calendar.getLastId() < 0) {
			calendar.setLastId(0);
		}

		if (calendar.getLastId() >= calendar.getCalendarList().size()) {
			calendar.setLastId(calendar.getCalendarList().size() - 1);
		}

		viewYear = calendar.getCalendarItem(calendar.getLastId()).getYear();
		viewMonth = calendar.getCalendarItem(calendar.getLastId()).getMonth();

		getContentPane().removeAll();
		calendarPanel = new JPanel(new BorderLayout());

		if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
			calendarPanel.add(buildWeekTimeColumn(), BorderLayout.WEST);
			calendarPanel.add(buildDayGrid(), BorderLayout.CENTER);
			getContentPane().add(new CellWrapper(calendarPanel), BorderLayout.CENTER);
		} else if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_DAY")) {
			calendarPanel.add(buildTimeColumn(), BorderLayout.WEST);
			calendarPanel.add(buildMonthGrid(), BorderLayout.CENTER);
			getContentPane().add(new CellWrapper(calendarPanel), BorderLayout.CENTER);
		} else {
			calendarPanel.add(buildToolbar(), BorderLayout.NORTH);
			calendarPanel.add(buildMonthView(), BorderLayout.CENTER);
			getContentPane().add(calendarPanel, BorderLayout.CENTER);
		}

		getContentPane().validate();
		getContentPane().repaint();

		if (dayOfMonth > 0 && dayOfMonth < cells[0].length) {
			cells[0][dayOfMonth].requestFocusInWindow();
		}
	}

	/**
	 * The navigation bar of the month view.
	 */
	final Component buildToolbar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);

		JButton button = ToolbarButtons.createButton(IconLoader.loadIcon("images/prev162.png"), null, messages.getString("button.prev"), new PreviousMonthAction(this));
		button.setEnabled(calendar.getLastId() > 0);
		toolBar.add(button);

		CalendarXml page = calendar.getCalendarItem(calendar.getLastId());
		JLabel monthLabel = new JLabel(" " + messages.getString("myCalendarFrame.month" + page.getMonth()) + " " + page.getYear() + " ");
		monthLabel.setFont(monthLabel.getFont().deriveFont(Font.BOLD));
		toolBar.add(monthLabel);

		button = ToolbarButtons.createButton(IconLoader.loadIcon("images/next162.png"), null, messages.getString("button.next"), new NextMonthAction(this));
		button.setEnabled(calendar.getLastId() < calendar.getCalendarList().size() - 1);
		toolBar.add(button);

		button = ToolbarButtons.createButton(IconLoader.loadIcon("images/calendar16.png"), null, messages.getString("printPageFrame.current"), new CurrentDayNavigator(this));
		toolBar.add(button);

		toolBar.addSeparator();

		button = ToolbarButtons.createButton(IconLoader.loadIcon("images/calendar24.png"), null, messages.getString("myCalendarFrame.newEvent"), new RecurringEventsAction(this));
		toolBar.add(button);

		button = ToolbarButtons.createButton(IconLoader.loadIcon("images/writeDocument24.png"), null, messages.getString("recurringFrame.manageRecurring"), new RefreshEventsAction(this));
		toolBar.add(button);

		return toolBar;
	}

	/**
	 * The month view: the weekday names over a grid of the days of the page.
	 */
	final Component buildMonthView() {
		CalendarXml page = calendar.getCalendarItem(calendar.getLastId());
		boolean fromSunday = calendar.isStartFromSun();
		int numDays = PlatformUtil.daysInMonth(page.getYear(), page.getMonth());
		int firstColumn = PlatformUtil.dayOfWeek(page.getYear(), page.getMonth(), 1, fromSunday);
		int numRows = (firstColumn + numDays + 6) / 7;

		createCells();

		JPanel headerPanel = new JPanel(new GridLayout(1, 7));
		headerPanel.setBackground(MainFrame.headerColor);

		for (int i = 0; i < 7; i++) {
			int weekday = i;

			if (!fromSunday) {
				weekday = (i + 1) % 7;
			}

			headerPanel.add(new JLabel(weekdayName(weekday), SwingConstants.CENTER));
		}

		JPanel gridPanel = new JPanel(new GridLayout(numRows, 7));

		for (int i = 0; i < numRows * 7; i++) {
			int day = i - firstColumn + 1;

			if (day < 1 || day > numDays) {
				gridPanel.add(new JPanel());
				continue;
			}

			DayBox box = (DayBox) page.days.get(day);
			CellEditor cell = cells[0][day];
			cell.addFocusListener(new DayFocusListener(this, day));
			cell.addMouseListener(new PopupMenuMouseListener(this));
			cell.getDocument().addDocumentListener(new StyledTextChangeListener(this, box, day));

			JPanel dayPanel = new JPanel(new BorderLayout());
			dayPanel.setBorder(new LineBorder(MainFrame.selectionColor));
			dayPanel.add(new JLabel(" " + day), BorderLayout.NORTH);
			dayPanel.add(new CellWrapper(cell), BorderLayout.CENTER);
			gridPanel.add(dayPanel);
		}

		JPanel monthPanel = new JPanel(new BorderLayout());
		monthPanel.add(headerPanel, BorderLayout.NORTH);
		monthPanel.add(gridPanel, BorderLayout.CENTER);

		return monthPanel;
	}

	/**
	 * The hours beside the day column of a day calendar.
	 */
	final Component buildTimeColumn() {
		return buildWeekTimeColumn();
	}

	/**
	 * The day column of a day calendar: one cell for each hour.
	 */
	final Component buildMonthGrid() {
		CalendarXml page = calendar.getCalendarItem(calendar.getLastId());

		createCells();

		JPanel gridPanel = new JPanel(new GridLayout(calendar.getEndHour() - calendar.getStartHour() + 2, 1));
		gridPanel.add(dayLabel(page, calendar.isStartFromSun() ? 1 : 2));

		for (int hour = calendar.getStartHour(); hour <= calendar.getEndHour(); hour++) {
			DayBox box = (DayBox) page.days.get(hour);
			CellEditor cell = cells[0][hour];
			cell.addFocusListener(new RowFocusListener(this, hour));
			cell.addMouseListener(new PopupMenuMouseListener(this));
			cell.getDocument().addDocumentListener(new SingleRowTextChangeListener(this, box, hour));

			gridPanel.add(wrapCell(cell));
		}

		return gridPanel;
	}

	/**
	 * The hours beside the day columns of a week calendar, under an empty
	 * corner beside the day names.
	 */
	final Component buildWeekTimeColumn() {
		JPanel timePanel = new JPanel(new GridLayout(calendar.getEndHour() - calendar.getStartHour() + 2, 1));
		timePanel.add(new JLabel(""));

		for (int hour = calendar.getStartHour(); hour <= calendar.getEndHour(); hour++) {
			timePanel.add(new JLabel(timeName(hour) + " ", SwingConstants.RIGHT));
		}

		return timePanel;
	}

	/**
	 * The day columns of a week calendar: one column for each page, one cell
	 * for each hour.
	 */
	final Component buildDayGrid() {
		ArrayList pages = calendar.getCalendarList();

		createCells();

		JPanel gridPanel = new JPanel(new GridLayout(calendar.getEndHour() - calendar.getStartHour() + 2, pages.size()));

		// Day names, from Monday for a five-day week without dates
		int weekday = 1;

		if (pages.size() == 5 || !calendar.isStartFromSun()) {
			weekday = 2;
		}

		for (int week = 0; week < pages.size(); week++) {
			gridPanel.add(dayLabel((CalendarXml) pages.get(week), weekday));
			weekday = weekday % 7 + 1;
		}

		for (int hour = calendar.getStartHour(); hour <= calendar.getEndHour(); hour++) {
			for (int week = 0; week < pages.size(); week++) {
				DayBox box = (DayBox) ((CalendarXml) pages.get(week)).days.get(hour);
				CellEditor cell = cells[week][hour];
				cell.addFocusListener(new WeekFocusListener(this, hour, week));
				cell.addMouseListener(new PopupMenuMouseListener(this));
				cell.getDocument().addDocumentListener(new GridTextChangeListener(this, box, week, hour));

				gridPanel.add(wrapCell(cell));
			}
		}

		return gridPanel;
	}

	/**
	 * The right-click menu of the cells.
	 */
	final void createPopupMenu() {
		MainFrame mainFrame = (MainFrame) parentFrame;
		popupMenu = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem(messages.getString("menu.cut"), IconLoader.loadIcon("images/cut24.png"));
		menuItem.setActionCommand("CUT");
		menuItem.addActionListener(mainFrame.commandListener);
		popupMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("menu.copy"), IconLoader.loadIcon("images/copy24.png"));
		menuItem.setActionCommand("COPY");
		menuItem.addActionListener(mainFrame.commandListener);
		popupMenu.add(menuItem);

		menuItem = new JMenuItem(messages.getString("menu.paste"), IconLoader.loadIcon("images/paste24.png"));
		menuItem.setActionCommand("PASTE");
		menuItem.addActionListener(mainFrame.commandListener);
		popupMenu.add(menuItem);
	}

	// One cell editor for every entry of the pages shown: the month view and
	// the day view show the current page, the week view shows all pages
	private void createCells() {
		if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
			ArrayList pages = calendar.getCalendarList();
			cells = new CellEditor[pages.size()][];

			for (int week = 0; week < pages.size(); week++) {
				cells[week] = createPageCells((CalendarXml) pages.get(week));
			}
		} else {
			cells = new CellEditor[1][];
			cells[0] = createPageCells(calendar.getCalendarItem(calendar.getLastId()));
		}
	}

	private CellEditor[] createPageCells(CalendarXml page) {
		CellEditor[] pageCells = new CellEditor[page.days.size()];

		for (int i = 0; i < page.days.size(); i++) {
			pageCells[i] = createCell((DayBox) page.days.get(i));
		}

		return pageCells;
	}

	// Shows the text, image and style of an entry in a new cell editor
	private CellEditor createCell(DayBox box) {
		CellEditor cell = new CellEditor();
		cell.setBackground(box.getBgColor());
		cell.setForeground(box.getTextColor());

		if (box.getIcon().length() > 0) {
			File image = new File(LicenseManager.resolvePath("temp"), calendar.getObjectId() + File.separator + box.getDay() + File.separator + box.getIcon());
			cell.insertIcon(new ImageIcon(image.getAbsolutePath()));
			cell.setEditable(false);
		} else {
			cell.setText(box.getText());
		}

		StyledDocument document = cell.getStyledDocument();
		SimpleAttributeSet attributes = new SimpleAttributeSet();

		if (box.getAlign().equals("center")) {
			StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
		} else if (box.getAlign().equals("right")) {
			StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_RIGHT);
		} else {
			StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_LEFT);
		}

		StyleConstants.setBold(attributes, box.isBold());
		StyleConstants.setItalic(attributes, box.isItalic());
		StyleConstants.setUnderline(attributes, box.isUnderline());
		StyleConstants.setFontSize(attributes, box.getFontSize());
		document.setParagraphAttributes(0, document.getLength(), attributes, false);

		if (box.getColorRanges().length() > 0) {
			String[] ranges = box.getColorRanges().split("%_%_%");

			for (int i = 0; i < ranges.length; i++) {
				String[] range = ranges[i].split(":_:_:");

				if (range.length != 2) {
					continue;
				}

				String[] limits = range[0].split("-");

				try {
					cell.setColorRange(Integer.parseInt(limits[0]), Integer.parseInt(limits[1]), PlatformUtil.parseHexColor(range[1]));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} else if (!box.getTextColor().equals(Color.black)) {
			cell.setColorRange(0, box.getText().length() - 1, box.getTextColor());
		}

		cell.setCaretPosition(0);

		return cell;
	}

	private Component wrapCell(CellEditor cell) {
		CellWrapper cellWrapper = new CellWrapper(cell);
		cellWrapper.setPreferredSize(new Dimension(120, 48));

		return cellWrapper;
	}

	// 0 = Sunday
	private String weekdayName(int weekday) {
		String[] keys = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

		return messages.getString("myCalendarFrame." + keys[weekday]);
	}

	// The label over the hours of a page: its weekday and date, or the given
	// weekday (1 = Sunday) for a page without a date
	private JLabel dayLabel(CalendarXml page, int weekday) {
		String label = weekdayName(weekday - 1);

		if (page.getYear() != 0) {
			Calendar date = Calendar.getInstance();
			date.set(page.getYear(), page.getMonth(), page.getDay());
			label = weekdayName(date.get(Calendar.DAY_OF_WEEK) - 1) + " " + (page.getMonth() + 1) + "/" + page.getDay();
		}

		JLabel dayLabel = new JLabel(label, SwingConstants.CENTER);
		dayLabel.setOpaque(true);
		dayLabel.setBackground(MainFrame.headerColor);

		return dayLabel;
	}

	private String timeName(int hour) {
		if (hour < 12) {
			return hour + ":00 AM";
		} else if (hour == 12) {
			return "12:00 PM";
		}

		return (hour - 12) + ":00 PM";
	}

	// The image of an entry is kept in temp/<object id>/<day>/<name>
	private void copyImage(DayBox box) {
		File folder = new File(LicenseManager.resolvePath("temp"), calendar.getObjectId() + File.separator + box.getDay());
		folder.mkdirs();

		try {
			HolidayDao.copyFile(new File(box.getTag()), new File(folder, new File(box.getIcon()).getName()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pastes the entry of the event dialog into the days from one date to
	 * another. Without a weekday the days are "from" and every "amount" of
	 * the calendar field after it; with a weekday they start on the first
	 * such weekday from "from". Days that already hold an entry are replaced,
	 * appended to or skipped as the user answers; answer 6 (cancel) stops.
	 */
	final void pasteEvents(EventDialog dialog, Calendar from, Calendar to, int dayOfWeek, boolean weekly, int calendarField, int amount) {
		if (overwriteChoice == 6) {
			return;
		}

		DayBox event = dialog.getEventModel();
		ArrayList dates = eventDates(from, to, dayOfWeek, weekly, calendarField, amount);

		for (int i = 0; i < dates.size(); i++) {
			Calendar date = (Calendar) dates.get(i);
			DayBox box = calendar.getDayEntry(date);

			if (box != null) {
				if (box.getText().length() > 0 || box.getIcon().length() > 0) {
					// 1 = yes to all, 3 = append all, 5 = no to all: do not ask again
					if (overwriteChoice != 1 && overwriteChoice != 3 && overwriteChoice != 5) {
						String message = messages.getString("myCalendarFrame.date") + " : " + date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DATE) + "\n" + box.getText();
						ExtendedOptionDialog optionDialog = new ExtendedOptionDialog(dialog, messages, message, messages.getString("myCalendarFrame.newEvent"));
						overwriteChoice = optionDialog.showDialog();
					}

					if (overwriteChoice == 6) {
						break;
					}

					if (overwriteChoice == 2 || overwriteChoice == 3) {
						appendEntry(event, box);
					} else if (overwriteChoice == 0 || overwriteChoice == 1) {
						copyEntry(event, box);
					}
				} else {
					copyEntry(event, box);
				}

				calendar.setDayEntry(date, box);
			}
		}

		setDirty(true);
		refresh();
	}

	/**
	 * Takes a recurring event out of the days from one date to another, the
	 * days being found as in pasteEvents.
	 *
	 * @param clearStyle also reset the style of these days
	 * @param clearOthers also clear the other text of these days
	 */
	final void fillEvents(RecurringRule rule, boolean clearStyle, boolean clearOthers, Calendar from, Calendar to, int dayOfWeek, boolean weekly, int calendarField, int amount) {
		DayBox event = rule.getRule();
		ArrayList dates = eventDates(from, to, dayOfWeek, weekly, calendarField, amount);

		for (int i = 0; i < dates.size(); i++) {
			Calendar date = (Calendar) dates.get(i);
			DayBox box = calendar.getDayEntry(date);

			if (box != null) {
				if (clearOthers) {
					box.setText("");
					box.setColorRanges("");
					box.setIcon("");
					box.setTag("");
				} else {
					int start = event.getText().length() > 0 ? box.getText().indexOf(event.getText()) : -1;

					if (start >= 0) {
						int length = event.getText().length();

						// Take the line break that joined the event to other text too
						if (start > 0 && box.getText().charAt(start - 1) == '\n') {
							start--;
							length++;
						} else if (start + length < box.getText().length() && box.getText().charAt(start + length) == '\n') {
							length++;
						}

						box.setText(box.getText().substring(0, start) + box.getText().substring(start + length));
						box.setColorRanges(moveRanges(box.getColorRanges(), start, length, -length));
					}

					if (event.getIcon().length() > 0 && event.getIcon().equals(box.getIcon())) {
						box.setIcon("");
						box.setTag("");
					}
				}

				if (clearStyle) {
					box.setColorRanges("");
					box.setBgColor(Color.white);
					box.setTextColor(Color.black);
					box.setFontSize(12);
					box.setAlign("left");
					box.setBold(false);
					box.setItalic(false);
					box.setUnderline(false);
				}

				calendar.setDayEntry(date, box);
			}
		}

		setDirty(true);
		refresh();
	}

	// The days of a recurring event: "from" and every "amount" of the calendar
	// field after it, starting on the first such weekday when weekly
	private ArrayList eventDates(Calendar from, Calendar to, int dayOfWeek, boolean weekly, int calendarField, int amount) {
		Calendar first = (Calendar) from.clone();

		if (weekly) {
			while (first.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
				first.add(Calendar.DATE, 1);
			}
		}

		ArrayList dates = new ArrayList();
		Calendar date = (Calendar) first.clone();

		for (int step = 1; !date.after(to); step++) {
			dates.add(date);
			date = (Calendar) first.clone();
			date.add(calendarField, amount * step);
		}

		return dates;
	}

	// Replaces the entry of a day with the event
	private void copyEntry(DayBox event, DayBox box) {
		box.setText(event.getText());
		box.setColorRanges(event.getColorRanges());
		box.setBgColor(event.getBgColor());
		box.setTextColor(event.getTextColor());
		box.setFontSize(event.getFontSize());
		box.setAlign(event.getAlign());
		box.setBold(event.isBold());
		box.setItalic(event.isItalic());
		box.setUnderline(event.isUnderline());
		box.setIcon(event.getIcon());
		box.setTag(event.getTag());

		if (box.getIcon().length() > 0) {
			copyImage(box);
		}
	}

	// Adds the text of the event on a new line of the day
	private void appendEntry(DayBox event, DayBox box) {
		int offset = box.getText().length() + 1;
		String ranges = moveRanges(event.getColorRanges(), 0, 0, offset);

		if (box.getColorRanges().length() > 0 && ranges.length() > 0) {
			ranges = box.getColorRanges() + "%_%_%" + ranges;
		} else if (box.getColorRanges().length() > 0) {
			ranges = box.getColorRanges();
		}

		box.setText(box.getText() + "\n" + event.getText());
		box.setColorRanges(ranges);
	}

	// Drops the colour runs that touch the characters from start (length of
	// them) and moves the runs after them by shift
	private String moveRanges(String colorRanges, int start, int length, int shift) {
		if (colorRanges.length() == 0) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		String[] ranges = colorRanges.split("%_%_%");

		for (int i = 0; i < ranges.length; i++) {
			String[] range = ranges[i].split(":_:_:");

			if (range.length != 2) {
				continue;
			}

			String[] limits = range[0].split("-");
			int first;
			int last;

			try {
				first = Integer.parseInt(limits[0]);
				last = Integer.parseInt(limits[1]);
			} catch (RuntimeException e) {
				continue;
			}

			if (last >= start && first < start + length) {
				continue;
			}

			if (first >= start) {
				first += shift;
				last += shift;
			}

			if (buffer.length() > 0) {
				buffer.append("%_%_%");
			}

			buffer.append(first + "-" + last + ":_:_:" + range[1]);
		}

		return buffer.toString();
	}

	// xsl/<kind>/scl.xsl, sclw.xsl or scld.xsl by calendar type
	private File stylesheet(String kind) {
		String name = "scl.xsl";

		if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
			name = "sclw.xsl";
		} else if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_DAY")) {
			name = "scld.xsl";
		}

		return new File(LicenseManager.resolvePath("xsl") + File.separator + kind + File.separator + name);
	}

	/**
	 * Prints the calendar, asking for the months first if it has more than one.
	 */
	final void print() {
		if (calendar.getCalType().equalsIgnoreCase("SCL_TYPE_MONTH") && calendar.getMonths().size() > 1) {
			PrintPageDialog pageDialog = new PrintPageDialog(parentFrame, messages, calendar.getMonths());
			pageDialog.setup("Export");

			if (!pageDialog.isConfirmed()) {
				return;
			}

			calendar.setRangeStart(pageDialog.getStartIndex());
			calendar.setRangeEnd(pageDialog.getEndIndex());
		}

		File pdfFile = new File(LicenseManager.resolvePath("temp"), Math.round(Math.random() * 99999999) + ".pdf");

		try {
			exportPdf(pdfFile.getAbsolutePath());

			ArrayList files = new ArrayList();
			files.add(pdfFile);
			new CalendarPrinter(files).printPages();
		} catch (IOException e) {
			String[] message = {messages.getString("ccFrame.fileCannotWrite")};
			MessageDialog messageDialog = new MessageDialog(parentFrame, messages, messages.getString("documentFrame.calendar"), messages.getString("documentFrame.exportFails"), message, null, IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
		}
	}

	/**
	 * Writes the calendar (the chosen months of a month calendar) as a PDF
	 * file with the PDF properties and protection of the settings.
	 */
	final void exportPdf(String fileName) throws IOException {
		File xslFile = stylesheet("pdf");

		if (!xslFile.exists()) {
			throw new FileNotFoundException(xslFile.getAbsolutePath());
		}

		String xml = calendar.toXmlWithDotFile(false, "PDF", "");

		File outputFile = new File(fileName).getAbsoluteFile();
		outputFile.getParentFile().mkdirs();
		File tempFile = new File(outputFile.getParent(), "_" + outputFile.getName());

		AppUtils.generatePdf(xml, xslFile, tempFile);
		if (!MainLauncher.licensed) PdfWriter.addWatermark(tempFile);
		PdfWriter.applyProperties(tempFile, MainFrame.lastFileName, MainFrame.trialSuffix, MainFrame.lastFolderName,
				MainFrame.lastTemplate, "Smart Calendar Software", MainFrame.showSidebar, MainFrame.showMenus, MainFrame.showToolbar,
				MainFrame.lastSelection);
		HolidayDao.moveFile(tempFile, outputFile);
		tempFile.delete();
	}

	/**
	 * Writes the calendar as a PNG image.
	 */
	final void exportPng(String fileName) throws IOException {
		// Unlicensed copies show a purchase reminder before exporting
		if (!FontDao.isLicensed()) {
			String[] orderText = {"If you found this software useful, please consider purchase a license."};
			MessageDialog orderDialog = new MessageDialog(new JFrame(), messages, "Order now", "Order now and get a full version", orderText, null, IconLoader.loadIcon("images/info32.png"));
			orderDialog.setVisible(true);
		}

		File xslFile = stylesheet("pdf");

		if (!xslFile.exists()) {
			throw new FileNotFoundException(xslFile.getAbsolutePath());
		}

		File outputFile = new File(fileName).getAbsoluteFile();
		outputFile.getParentFile().mkdirs();

		AppUtils.generatePng(calendar.toXmlWithDotFile(false, "PDF", ""), xslFile, outputFile);
	}

	/**
	 * Writes the calendar as an HTML page, with its images in the folder
	 * "name.files" beside it.
	 */
	final void exportHtml(String fileName) throws IOException {
		exportPage(fileName, "html", "HTML");
	}

	/**
	 * Writes the calendar as the spreadsheet the XLS stylesheet makes, with its
	 * images in the folder "name.files" beside it.
	 */
	final void exportXls(String fileName) throws IOException {
		exportPage(fileName, "xls", "XLS");
	}

	private void exportPage(String fileName, String kind, String format) throws IOException {
		File xslFile = stylesheet(kind);
		String page = "";

		if (xslFile.exists()) {
			page = FontDao.transformXml(calendar.toXmlWithDotFile(false, format, fileName), xslFile, new StringWriter());
		}

		// The images go to the folder "name.files"
		File outputFile = new File(fileName).getAbsoluteFile();
		String path = outputFile.getAbsolutePath();
		String extension = PlatformUtil.getFileExtension(outputFile);

		if (extension.length() > 0) {
			path = path.substring(0, path.length() - extension.length() - 1);
		}

		File filesFolder = new File(path + ".files");

		if (filesFolder.exists()) {
			HolidayDao.clearDirectory(filesFolder);
		} else {
			filesFolder.mkdirs();
		}

		HolidayDao.copyRecursive(new File(LicenseManager.resolvePath("temp"), "" + calendar.getObjectId()), filesFolder);

		ArrayList copiedFiles = new ArrayList();
		HolidayDao.listFilesRecursive(filesFolder, copiedFiles);

		if (copiedFiles.size() == 0) {
			filesFolder.delete();
		}

		outputFile.getParentFile().mkdirs();
		HolidayDao.writeText(outputFile, page);
	}

	/**
	 * Writes the entries of the calendar as iCalendar events: all-day events
	 * for a month calendar, one-hour events for week and day calendars. Pages
	 * without a date are counted from the given start date.
	 *
	 * @param year the start date of pages without a date, year 0 for none
	 * @param month the start month (0 = January)
	 * @param day the start day
	 */
	final void exportIcs(String fileName, int year, int month, int day) throws IOException {
		net.fortuna.ical4j.model.Calendar iCalendar = new net.fortuna.ical4j.model.Calendar();
		iCalendar.getProperties().add(new ProdId("-//Garsazo//Smart Calendar//EN"));
		iCalendar.getProperties().add(Version.VERSION_2_0);
		iCalendar.getProperties().add(CalScale.GREGORIAN);

		boolean monthly = calendar.getCalType().equalsIgnoreCase("SCL_TYPE_MONTH");
		int firstPage = 0;
		int lastPage = calendar.getCalendarList().size() - 1;

		if (monthly && calendar.getRangeStart() != -1 && calendar.getRangeEnd() != -1) {
			firstPage = calendar.getRangeStart();
			lastPage = calendar.getRangeEnd();
		}

		calendar.setRangeStart(-1);
		calendar.setRangeEnd(-1);

		try {
			for (int i = firstPage; i <= lastPage; i++) {
				CalendarXml page = calendar.getCalendarItem(i);

				if (monthly) {
					for (int d = 1; d <= PlatformUtil.daysInMonth(page.getYear(), page.getMonth()); d++) {
						DayBox box = (DayBox) page.days.get(d);

						if (box.getText().trim().length() == 0) {
							continue;
						}

						String date = page.getYear() + (page.getMonth() < 9 ? "0" : "") + (page.getMonth() + 1) + (d < 10 ? "0" : "") + d;
						VEvent event = new VEvent(new net.fortuna.ical4j.model.Date(date), box.getText());
						event.getProperties().add(new Uid(calendar.getObjectId() + "-" + i + "-" + d + "@smartcalendar"));
						iCalendar.getComponents().add(event);
					}
				} else {
					Calendar date = Calendar.getInstance();
					date.clear();

					if (year != 0) {
						date.set(year, month, day);
						date.add(Calendar.DATE, i);
					} else if (page.getYear() != 0) {
						date.set(page.getYear(), page.getMonth(), page.getDay());
					} else {
						continue;
					}

					for (int hour = calendar.getStartHour(); hour <= calendar.getEndHour(); hour++) {
						DayBox box = (DayBox) page.days.get(hour);

						if (box.getText().trim().length() == 0) {
							continue;
						}

						date.set(Calendar.HOUR_OF_DAY, hour);
						DateTime start = new DateTime(date.getTime());
						date.add(Calendar.HOUR_OF_DAY, 1);
						DateTime end = new DateTime(date.getTime());
						date.add(Calendar.HOUR_OF_DAY, -1);

						VEvent event = new VEvent(start, end, box.getText());
						event.getProperties().add(new Uid(calendar.getObjectId() + "-" + i + "-" + hour + "@smartcalendar"));
						iCalendar.getComponents().add(event);
					}
				}
			}
		} catch (ParseException e) {
			throw new IOException(e.getMessage());
		}

		FileOutputStream out = new FileOutputStream(fileName);

		try {
			new CalendarOutputter().output(iCalendar, out);
		} catch (ValidationException e) {
			throw new IOException(e.getMessage());
		} finally {
			out.close();
		}
	}

	@Override
	public final void internalFrameOpened(InternalFrameEvent event) {}

	@Override
	public final void internalFrameClosing(InternalFrameEvent event) {
		MainFrame mainFrame = (MainFrame) parentFrame;
		mainFrame.closeFrame(this);

		// Closed, and no other window took over: the main window has no document
		if (!mainFrame.openFrames.contains(this) && mainFrame.activeFrame == this) {
			mainFrame.activeFrame = null;
		}
	}

	@Override
	public final void internalFrameClosed(InternalFrameEvent event) {}

	@Override
	public final void internalFrameIconified(InternalFrameEvent event) {}

	@Override
	public final void internalFrameDeiconified(InternalFrameEvent event) {}

	@Override
	public final void internalFrameActivated(InternalFrameEvent event) {
		MainFrame mainFrame = (MainFrame) parentFrame;
		mainFrame.activeFrame = this;
		mainFrame.activateFrame(this);
		// New and opened calendars reach the Window menu and the document commands here
		mainFrame.refreshWindow();
	}

	@Override
	public final void internalFrameDeactivated(InternalFrameEvent event) {
		((MainFrame) parentFrame).deactivateFrame();
	}

	@Override
	public final void componentResized(ComponentEvent event) {}

	@Override
	public final void componentMoved(ComponentEvent event) {}

	@Override
	public final void componentShown(ComponentEvent event) {}

	@Override
	public final void componentHidden(ComponentEvent event) {}
}
