/*
 * Modal dialog that collects options for a blank calendar and renders them to a PDF, then opens
 * it. The constructor seeds the range start and end from today and binds Escape; buildUi builds
 * the form, loads paper sizes from the database and shows the dialog. Each listener object is
 * handed this dialog so it can update the package-visible option fields, as HolidaysYesListener
 * does for showHolidays. generate reads those fields, checks the range, builds print XML through
 * CalendarQueue, and turns it with a monthly or yearly stylesheet into a temporary PDF. It then
 * stamps that PDF, moves it to its final name and opens it.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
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
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PdfWriter;
import com.garsazo.calendar.data.CalendarQueue;
import com.garsazo.calendar.data.CalendarXml;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.data.Paper2;

public final class BlankCalendarDialog extends JDialog {
	private JFrame frame;
	private Messages resources;
	private ActionListener generateListener;
	private ActionListener cancelListener;
	/**
	 * Start of the range, seeded with today in the constructor and read by generate as the first
	 * month. The month is zero-based as Calendar.MONTH returns it, so 0 is January and the value
	 * doubles as the month combo index.
	 */
	int currentYear;
	int currentMonth;
	/**
	 * End of the range; only the monthly branch of generate reads it, and the yearly branch always
	 * uses January to December of currentYear.
	 */
	int endYear;
	int endMonth;
	String orientation = "LANDSCAPE";
	/**
	 * These defaults must match the radio buttons that buildUi preselects. setSelected does not
	 * fire ActionListeners, so a field only changes when the user clicks the other button.
	 */
	boolean startsOnSunday = true;
	/**
	 * Kept as a fresh Paper2 when buildUi loads no paper sizes; otherwise replaced by the first
	 * one loaded.
	 */
	Paper2 paperSize;
	boolean monthly = true;
	boolean showHolidays = true;
	private JLabel rangeLabel = new JLabel();
	JLabel toLabel = new JLabel();
	JComboBox startYearBox = new JComboBox();
	JComboBox startMonthBox = new JComboBox();
	JComboBox endYearBox = new JComboBox();
	JComboBox endMonthBox = new JComboBox();

	public BlankCalendarDialog(JFrame jframe, Messages messages) {
		super(jframe, "", true);
		JRootPane jrootpane = getRootPane();
		// The binding goes on the root pane's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so Escape
		// reaches BlankCalendarEscapeAction whichever child holds focus.
		InputMap inputmap = jrootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionmap = jrootpane.getActionMap();
		actionmap.put("escape", new BlankCalendarEscapeAction(this));
		generateListener = new ReloadListener(this);
		cancelListener = new CloseListener2(this);
		frame = jframe;
		resources = messages;
		// Calendar.MONTH is zero-based, so a run in March gives currentMonth 2; start and end
		// begin as the same month, which passes the range check in generate.
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		endYear = currentYear;
		endMonth = currentMonth;
		paperSize = new Paper2();
	}

	public final void buildUi() {
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.PAGE_AXIS));
		jpanel.add(AppUtils.createMessagePanel(resources, "textMesg.pbcf"));
		JPanel jpanel1 = new JPanel(new FormLayout());
		jpanel1.add(new JLabel(""));
		JRadioButton jradiobutton = new JRadioButton(resources.getString("pbcf.monthly"));
		jradiobutton.addActionListener(new ShowControlsListener(this));
		JRadioButton jradiobutton1 = new JRadioButton(resources.getString("pbcf.yearly"));
		jradiobutton1.addActionListener(new HideControlsListener(this));
		jradiobutton.setSelected(true);
		ButtonGroup buttongroup = new ButtonGroup();
		buttongroup.add(jradiobutton);
		buttongroup.add(jradiobutton1);
		JPanel jpanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		jpanel2.add(jradiobutton);
		jpanel2.add(jradiobutton1);
		jpanel1.add(jpanel2);
		rangeLabel = new JLabel((new StringBuilder(String.valueOf(resources.getString("pbcf.range")))).append(" : ").toString());
		jpanel1.add(rangeLabel);
		jpanel1.setBorder(new EmptyBorder(10, 10, 10, 10));
		Vector vector = new Vector();
		// Years run from 2010 to CalendarXml.defaultYear inclusive and are stored as strings, so
		// selection below is by the String form of the year.
		for (int j = 2010; j <= CalendarXml.defaultYear; j++) vector.add(String.valueOf(j));
		startYearBox = new JComboBox(vector);
		// The listener is attached before the initial selection, so moving from the first entry to
		// the current year fires it. If the current year is not in the list, a non-editable
		// JComboBox keeps its current selection.
		startYearBox.addItemListener(new FromYearListener2(this));
		startYearBox.setSelectedItem((new StringBuilder()).append(currentYear).toString());
		Vector vector1 = new Vector();
		// Month names come from keys myCalendarFrame.month0 to month11, so a combo index equals a
		// Calendar month number.
		for (int k = 0; k <= 11; k++) vector1.add(resources.getString("myCalendarFrame.month".concat(String.valueOf(k))));
		startMonthBox = new JComboBox(vector1);
		startMonthBox.addItemListener(new StartMonthListener(this));
		startMonthBox.setSelectedIndex(currentMonth);
		JPanel jpanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		jpanel3.add(startYearBox);
		jpanel3.add(startMonthBox);
		jpanel3.add(Box.createHorizontalStrut(10));
		toLabel = new JLabel(resources.getString("pbcf.to"));
		jpanel3.add(toLabel);
		jpanel3.add(Box.createHorizontalStrut(10));
		vector = new Vector();
		for (int l = 2010; l <= CalendarXml.defaultYear; l++) vector.add(String.valueOf(l));
		endYearBox = new JComboBox(vector);
		endYearBox.addItemListener(new ToYearListener2(this));
		endYearBox.setSelectedItem((new StringBuilder()).append(endYear).toString());
		Vector vector3 = new Vector();
		for (int i1 = 0; i1 <= 11; i1++) vector3.add(resources.getString("myCalendarFrame.month".concat(String.valueOf(i1))));
		// the end month box shares the start month list
		endMonthBox = new JComboBox(vector1);
		// Each box wraps the shared Vector in its own model, so the two still keep separate
		// selections.
		endMonthBox.addItemListener(new ToMonthListener2(this));
		endMonthBox.setSelectedIndex(endMonth);
		jpanel3.add(endYearBox);
		jpanel3.add(endMonthBox);
		jpanel1.add(jpanel3);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pbcf.showHoliday")))).append(" : ").toString()));
		JRadioButton jradiobutton2 = new JRadioButton(resources.getString("button.yes"));
		JRadioButton jradiobutton3 = new JRadioButton(resources.getString("button.no"));
		jradiobutton2.addActionListener(new HolidaysYesListener(this));
		jradiobutton3.addActionListener(new HolidaysNoListener(this));
		ButtonGroup buttongroup1 = new ButtonGroup();
		jradiobutton2.setSelected(true);
		buttongroup1.add(jradiobutton2);
		buttongroup1.add(jradiobutton3);
		JPanel jpanel4 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		jpanel4.add(jradiobutton2);
		jpanel4.add(jradiobutton3);
		jpanel1.add(jpanel4);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("calendarSettingsFrame.weekStartFrom")))).append(" : ")
				.toString()));
		JRadioButton jradiobutton4 = new JRadioButton(resources.getString("calendarSettingsFrame.sunday"));
		JRadioButton jradiobutton5 = new JRadioButton(resources.getString("calendarSettingsFrame.monday"));
		jradiobutton4.addActionListener(new SundayStartListener(this));
		jradiobutton5.addActionListener(new MondayStartListener(this));
		ButtonGroup buttongroup2 = new ButtonGroup();
		jradiobutton4.setSelected(true);
		buttongroup2.add(jradiobutton4);
		buttongroup2.add(jradiobutton5);
		JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		jpanel5.add(jradiobutton4);
		jpanel5.add(jradiobutton5);
		jpanel1.add(jpanel5);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("paperFrame.paperSize")))).append(" : ").toString()));
		ArrayList arraylist = new ArrayList();
		try {
			// The connection serves only this one query. On DataException or SQLException the
			// trace is printed and arraylist stays empty, leaving an empty combo and the default
			// paperSize.
			Connection connection = AppUtils.openConnection();
			arraylist = Paper2.loadAll(connection, false);
			connection.close();
		}
		catch (DataException dataexception) {
			dataexception.printStackTrace();
		}
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		}
		if (!arraylist.isEmpty()) paperSize = (Paper2) arraylist.get(0);
		Vector vector2 = new Vector(arraylist);
		JComboBox jcombobox = new JComboBox(vector2);
		jcombobox.setSelectedItem(paperSize);
		// The listener is added after setSelectedItem, so the initial selection does not reach
		// PaperSizeListener.
		jcombobox.addItemListener(new PaperSizeListener(this, jcombobox));
		JPanel jpanel6 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		jpanel6.add(jcombobox);
		jpanel1.add(jpanel6);
		jpanel1.add(new JLabel((new StringBuilder(String.valueOf(resources.getString("pbcf.orientation")))).append(" : ").toString()));
		JPanel jpanel7 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		JRadioButton jradiobutton6 = new JRadioButton(resources.getString("pbcf.landscape"));
		// This button uses an ItemListener registered before setSelected(true) below, so
		// LandscapeListener2 already receives an item event while the form is being built.
		jradiobutton6.addItemListener(new LandscapeListener2(this));
		JRadioButton jradiobutton7 = new JRadioButton(resources.getString("pbcf.portrait"));
		jradiobutton7.addItemListener(new PortraitListener2(this));
		ButtonGroup buttongroup3 = new ButtonGroup();
		jradiobutton6.setSelected(true);
		buttongroup3.add(jradiobutton6);
		buttongroup3.add(jradiobutton7);
		jpanel7.add(jradiobutton6);
		jpanel7.add(jradiobutton7);
		jpanel1.add(jpanel7);
		jpanel.add(jpanel1);
		setTitle(resources.getString("pbcf.blankCalendar"));
		getContentPane().add(jpanel, "Center");
		Container container = getContentPane();
		JPanel jpanel8 = new JPanel();
		JPanel jpanel9 = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton jbutton = new JButton(resources.getString("button.generate"));
		jbutton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		jbutton.addActionListener(generateListener);
		jpanel9.add(jbutton);
		JButton jbutton1 = new JButton(resources.getString("button.cancel"));
		jbutton1.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		jbutton1.addActionListener(cancelListener);
		jpanel9.add(jbutton1);
		jpanel8.add(jpanel9);
		container.add(jpanel8, "South");
		pack();
		// Packed width gets 20 extra pixels, then width and height are capped to the screen. For
		// example, a 1400-pixel width on a 1366-pixel screen becomes 1346.
		int i = getWidth() + 20;
		int j1 = getHeight();
		if (i > Toolkit.getDefaultToolkit().getScreenSize().width - 20) i = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		if (j1 > Toolkit.getDefaultToolkit().getScreenSize().height - 30) j1 = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		setBounds(0, 0, i, j1);
		setResizable(true);
		int k1 = frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2;
		int l1 = frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2;
		setLocation(k1, l1);
		// setLocationRelativeTo runs last, so it decides the final position and the dialog ends up
		// centred over frame.
		setLocationRelativeTo(frame);
		// The dialog is modal, so this call blocks until the dialog is hidden or disposed.
		setVisible(true);
	}

	final void generate() {
		// Every exit path below, including the invalid-range return and a swallowed IOException,
		// sets the cursor back to default.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Only monthly mode is checked, and an end before the start is rejected. For example,
		// start 2024 month 2 (March) and end 2024 month 0 (January) gives endYear == currentYear
		// and 0 < 2, so the message shows and the dialog stays open.
		if (monthly && (endYear < currentYear || endYear == currentYear && endMonth < currentMonth)) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			String as[] = new String[1];
			as[0] = resources.getString("myCalendarFrame.invalidRange");
			MessageDialog messagedialog = new MessageDialog(this, resources, resources.getString("myCalendarFrame.newCalendar"), resources
					.getString("myCalendarFrame.newCalendar"), as, null, IconLoader.loadIcon("images/info32.png"));
			messagedialog.setVisible(true);
			return;
		}
		// Math.random() * 99999999 is rounded to a whole number; for example 0.5 gives 49999999.5,
		// which rounds to 50000000, so the name is 50000000.pdf. Only this name is kept, and the
		// next lines place it in the folder that LicenseManager.resolvePath("Folder") returns.
		File file = new File((new StringBuilder(String.valueOf(Math.round(Math.random() * 99999999D)))).append(".pdf").toString());
		File dir = new File(LicenseManager.resolvePath("Folder"));
		file = new File(dir, file.getName());
		try {
			String pdfPath = file.getAbsolutePath();
			String xmlContent = "";
			// The stylesheet is xsl/pdf/pbcm.xsl for monthly output and pbcy.xsl for yearly
			// output, both under the resolved xsl path.
			File xslFile = new File((new StringBuilder(String.valueOf(LicenseManager.resolvePath("xsl")))).append(File.separator).append("pdf")
					.append(File.separator).append("pbcm.xsl").toString());
			if (!monthly) xslFile = new File((new StringBuilder(String.valueOf(LicenseManager.resolvePath("xsl")))).append(File.separator)
					.append("pdf").append(File.separator).append("pbcy.xsl").toString());
			// CalendarQueue builds the XML only when the chosen stylesheet file exists.
			if (xslFile.exists()) {
				CalendarQueue calendarqueue = new CalendarQueue();
				if (monthly) {
					calendarqueue.setMonthRange(currentYear, currentMonth, endYear, endMonth, showHolidays);
					xmlContent = calendarqueue.toPrintXml(false, "PDF", paperSize, orientation, startsOnSunday);
				}
				else {
					// Yearly mode covers months 0 to 11 of currentYear, so choosing 2025 yields
					// January through December 2025 whatever end was picked.
					calendarqueue.setMonthRange(currentYear, 0, currentYear, 11, showHolidays);
					xmlContent = calendarqueue.toYearXml(false, "PDF", currentYear, paperSize, orientation, startsOnSunday);
				}
			}
			File outputFile = new File(pdfPath);
			outputFile.getParentFile().mkdirs();
			// The PDF is first written to an underscore-prefixed sibling, such as _50000000.pdf,
			// so the watermark and properties are applied before the file takes its final name.
			File file1 = new File(outputFile.getParent(), (new StringBuilder("_")).append(outputFile.getName()).toString());
			AppUtils.generatePdf(xmlContent, xslFile, file1);
			// The watermark is added only when MainLauncher.licensed is false.
			if (!MainLauncher.licensed) PdfWriter.addWatermark(file1);
			// These statics hold what PdfPropertiesDialog.save stores. lastFileName is the author,
			// trialSuffix the title, lastFolderName the subject and lastTemplate the keywords.
			// showSidebar, showMenus and showToolbar are the copy, print and edit permissions, and
			// lastSelection is the password.
			PdfWriter.applyProperties(file1, MainFrame.lastFileName, MainFrame.trialSuffix, MainFrame.lastFolderName,
					MainFrame.lastTemplate, "Smart Calendar Software", MainFrame.showSidebar, MainFrame.showMenus, MainFrame.showToolbar,
					MainFrame.lastSelection);
			// After the move, the underscore copy is deleted.
			HolidayDao.moveFile(file1, outputFile);
			file1.delete();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// The finished file is opened only where Desktop is supported, and a failure to open
			// it is ignored.
			if (Desktop.isDesktopSupported()) try {
				Desktop desktop = Desktop.getDesktop();
				desktop.open(file);
			}
			catch (IOException ioexception) {
			}
		}
		catch (IOException ioexception1) {
		}
		// An IOException anywhere above skips straight here, so the dialog closes whether or not a
		// PDF was produced.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		dispose();
	}
}
