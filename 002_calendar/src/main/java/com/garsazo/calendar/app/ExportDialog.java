/*
 * Builds and shows a modal export dialog where the user picks either one date or a start and end
 * date, depending on the calendar type string given to the constructor. buildDialog lays out
 * read-only year, month and day fields and a calendar button whose listener receives those fields.
 * It then adds Select and Cancel buttons wired to listeners created in the constructor. Because
 * the dialog is modal, setVisible(true) blocks until it closes, so callers read isConfirmed and
 * the index and count getters only after buildDialog returns. The result fields are
 * package-private, so classes in this package can write them directly.
 */
package com.garsazo.calendar.app;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class ExportDialog extends JDialog 
{
	boolean headerEnabled;
	private JFrame owner;
	Messages messages;
	/**
	 * Starts false, so a dialog closed without anything setting it reads as not confirmed.
	 */
	boolean confirmed;
	private ActionListener selectListener;
	private ActionListener cancelListener;
	String calendarType;
	/**
	 * startIndex, endIndex, count and the range and limit fields are not assigned in this class,
	 * so they hold 0 unless another class in the package writes them.
	 */
	int startIndex;
	int endIndex;
	int count;
	int rangeMax;
	int rangeMin;
	int limit;
	boolean autoClose;
	
	public ExportDialog(JFrame frame, Messages msgs, String type)
	{
		super(frame, "", true);
		this.headerEnabled = false;
		this.autoClose = false;
		this.confirmed = false;
		// Each listener is built once and receives this dialog; buildButtons attaches these same
		// instances.
		this.selectListener = new SelectListener(this);
		this.cancelListener = new CloseListener(this);
		this.owner = frame;
		this.messages = msgs;
		this.calendarType = type;
	}

	public final void buildDialog()
	{
		// Matching ignores case. A type that is neither week nor day builds and shows nothing, so
		// buildDialog returns at once with confirmed still false.
		if (this.calendarType.equalsIgnoreCase("SCL_TYPE_WEEK"))
		{
			// headerEnabled copies the shared AppState.modified flag only on the week path; the
			// day path leaves it false.
			this.headerEnabled = (AppState.modified == true);
			JPanel mainPanel = new JPanel();
			// Axis 3 is BoxLayout.PAGE_AXIS, which stacks the message panel above the date row.
			mainPanel.setLayout(new BoxLayout(mainPanel, 3));
			mainPanel.add(AppUtil.createMessagePanel(this.messages, "myCalendarFrame.setDate"));
			JPanel filePanel = new JPanel(new ColumnLayout());
			filePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			filePanel.add(new JLabel(this.messages.getString("myCalendarFrame.date") + " : "));
			JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
			JTextField startYear = new JTextField(5);
			JTextField startMonth = new JTextField(3);
			JTextField startDay = new JTextField(3);
			JTextField endYear = new JTextField(5);
			JTextField endMonth = new JTextField(3);
			JTextField endDay = new JTextField(3);
			startYear.setText("");
			startMonth.setText("");
			startDay.setText("");
			endYear.setText("");
			endMonth.setText("");
			endDay.setText("");
			// The fields start empty and cannot be typed into. The calendar button's listener is
			// the only code here that is handed them.
			startYear.setEditable(false);
			startMonth.setEditable(false);
			startDay.setEditable(false);
			endYear.setEditable(false);
			endMonth.setEditable(false);
			endDay.setEditable(false);
			panel2.add(startYear);
			panel2.add(new JLabel("/"));
			panel2.add(startMonth);
			panel2.add(new JLabel("/"));
			panel2.add(startDay);
			panel2.add(new JLabel(this.messages.getString("myCalendarFrame.to")));
			panel2.add(endYear);
			panel2.add(new JLabel("/"));
			panel2.add(endMonth);
			panel2.add(new JLabel("/"));
			panel2.add(endDay);
			panel2.add(new JLabel("(YYYY/MM/DD)"));
			JButton calButton = new JButton(IconLoader.getIcon("images/calendar16.png"));
			calButton.setToolTipText(this.messages.getString("tip.pickDate"));
			calButton.addActionListener(new DateRangeFieldsListener(this, startYear, startMonth, startDay, endYear, endMonth, endDay));
			calButton.setSize(20, 20);
			calButton.setMargin(new Insets(0, 0, 0, 0));
			calButton.setRequestFocusEnabled(false);
			panel2.add(calButton);
			filePanel.add(panel2);
			mainPanel.add(filePanel);
			setTitle(this.messages.getString("menu.export"));
			getContentPane().add(mainPanel, "Center");
			getContentPane().add(buildButtons(), "South");
			pack();
			setResizable(false);
			setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
			// setLocationRelativeTo centres the dialog over the owner frame, and that sets its
			// final position.
			setLocationRelativeTo(this.owner);
			// The dialog is modal, so this call blocks until it is hidden; code after buildDialog
			// runs only once the dialog has closed.
			setVisible(true);
		}
		else if (this.calendarType.equalsIgnoreCase("SCL_TYPE_DAY"))
		{
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, 3));
			mainPanel.add(AppUtil.createMessagePanel(this.messages, "myCalendarFrame.setDate"));
			JPanel filePanel = new JPanel(new ColumnLayout());
			filePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			filePanel.add(new JLabel(this.messages.getString("myCalendarFrame.date") + " : "));
			JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
			JTextField year = new JTextField(5);
			JTextField month = new JTextField(3);
			JTextField day = new JTextField(3);
			year.setText("");
			month.setText("");
			day.setText("");
			year.setEditable(false);
			month.setEditable(false);
			day.setEditable(false);
			panel2.add(year);
			panel2.add(new JLabel("/"));
			panel2.add(month);
			panel2.add(new JLabel("/"));
			panel2.add(day);
			panel2.add(new JLabel("(YYYY/MM/DD)"));
			JButton calButton = new JButton(IconLoader.getIcon("images/calendar16.png"));
			calButton.setToolTipText(this.messages.getString("tip.pickDate"));
			// Day mode passes three fields, where week mode passes six to cover both ends of the
			// range.
			calButton.addActionListener(new DateFieldsListener(this, year, month, day));
			calButton.setSize(20, 20);
			calButton.setMargin(new Insets(0, 0, 0, 0));
			calButton.setRequestFocusEnabled(false);
			panel2.add(calButton);
			filePanel.add(panel2);
			mainPanel.add(filePanel);
			setTitle(this.messages.getString("menu.export"));
			getContentPane().add(mainPanel, "Center");
			getContentPane().add(buildButtons(), "South");
			pack();
			setResizable(false);
			setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
			setLocationRelativeTo(this.owner);
			setVisible(true);
		}
	}

	private JPanel buildButtons()
	{
		JPanel panel1 = new JPanel();
		// A one-row grid gives both buttons equal width with a 5-pixel gap, and the outer default
		// panel keeps the grid at its preferred size.
		JPanel panel2 = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton selectButton = new JButton(this.messages.getString("button.select"));
		selectButton.setIcon(IconLoader.getIcon("images/ok16.png"));
		selectButton.addActionListener(this.selectListener);
		panel2.add(selectButton);
		JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		panel2.add(cancelButton);
		panel1.add(panel2);
		return panel1;
	}

	/**
	 * Reads true only if something set confirmed while the modal dialog was open, so check it
	 * after buildDialog returns.
	 */
	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	public final int getStartIndex()
	{
		return this.startIndex;
	}

	public final int getEndIndex()
	{
		return this.endIndex;
	}

	public final int getCount()
	{
		return this.count;
	}

	/**
	 * Stores the flag in the package-private autoClose field, which starts false.
	 */
	public final void setAutoClose(boolean autoClose)
	{
		this.autoClose = autoClose;
	}
}
