/*
 * Builds and runs a modal export dialog that asks for either one date or a date range, depending
 * on whether the export type is "SCL_TYPE_DAY" or "SCL_TYPE_WEEK" (matched ignoring case). The
 * display method lays out read-only date fields and a picker button whose action object receives
 * this dialog and the fields. The Select button reaches confirmExport through
 * ExportSelectListener. confirmExport rejects a zero rangeStart with a message and keeps the
 * dialog open; otherwise it marks the dialog confirmed and disposes it. Because the dialog is
 * modal, display returns only after that, and the caller then reads isConfirmed and the range
 * getters.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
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

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

/**
 *	The ExportDialog is used to prompt the user for details
 *	relevant to the export of calendar data. This class includes
 *	the layout for the dialog.
 */
public final class ExportDialog extends JDialog{
	/**
	 * Copied from MainFrame.registered each time the week layout is displayed; the day layout
	 * leaves it unchanged.
	 */
	boolean flag=false;
	private JFrame owner;
	private Messages messages;
	/**
	 * Starts false and becomes true only in confirmExport after validation passes, so a cancelled
	 * or rejected dialog reports false.
	 */
	boolean confirmed;
	private ActionListener selectListener;
	private ActionListener cancelListener;
	private String exportType;//day or week
	/**
	 * These three are package-private and are never assigned in this class, so they keep the int
	 * default of zero unless code in the same package writes them. confirmExport treats a zero
	 * rangeStart as "nothing selected".
	 */
	int rangeStart;
	int rangeEnd;
	int dayIndex;
	boolean flag2=false;
	/**
	 * Passing true to the superclass makes the dialog modal, and the empty title is replaced in
	 * display. Both listeners are built once here and reused by createButtonPanel.
	 */
	public ExportDialog(JFrame owner, Messages messages, String exportType) {
		super(owner, "", true);
		this.confirmed = false;
		this.selectListener = new ExportSelectListener(this);
		this.cancelListener = new ExportCancelListener(this);
		this.owner = owner;
		this.messages = messages;
		this.exportType = exportType;
	}

	/**
	 * Displays the dialog
	 */
	public final void display() {
		// Only the two type strings produce a layout. Any other value leaves the dialog unbuilt
		// and invisible, so isConfirmed stays false.
		if (this.exportType.equalsIgnoreCase("SCL_TYPE_WEEK")) {
			this.flag = MainFrame.registered;
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
			contentPanel.add(AppUtils.createMessagePanel(this.messages, "myCalendarFrame.setDate"));

			JPanel dataPanel = new JPanel(new FormLayout());
			dataPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

			dataPanel.add(new JLabel(this.messages.getString("myCalendarFrame.date") + " : "));

			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			final JTextField yearText = new JTextField(5);
			final JTextField monthText = new JTextField(3);
			final JTextField dayText = new JTextField(3);
			yearText.setText("");
			monthText.setText("");
			dayText.setText("");
			// The date fields cannot be typed into; their text can only come from the picker
			// action, which holds references to them.
			yearText.setEditable(false);
			monthText.setEditable(false);
			dayText.setEditable(false);

			final JTextField yearText1 = new JTextField(5);
			final JTextField monthText1 = new JTextField(3);
			final JTextField dayText1 = new JTextField(3);
			yearText1.setText("");
			monthText1.setText("");
			dayText1.setText("");
			yearText1.setEditable(false);
			monthText1.setEditable(false);
			dayText1.setEditable(false);

			panel.add(yearText);
			panel.add(new JLabel("/"));
			panel.add(monthText);
			panel.add(new JLabel("/"));
			panel.add(dayText);
			panel.add(new JLabel(this.messages.getString("myCalendarFrame.to")));
			panel.add(yearText1);
			panel.add(new JLabel("/"));
			panel.add(monthText1);
			panel.add(new JLabel("/"));
			panel.add(dayText1);
			panel.add(new JLabel("(YYYY/MM/DD)"));

			JButton button = new JButton(IconLoader.loadIcon("images/calendar16.png"));
			button.setToolTipText(this.messages.getString("tip.pickDate"));
			// The week picker receives both field triples, the first for the range start and the
			// second for the range end.
			button.addActionListener(new WeekDateAction(this, yearText, monthText, dayText, yearText1, monthText1, dayText1));
			button.setSize(20, 20);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setRequestFocusEnabled(false);
			panel.add(button);
			dataPanel.add(panel);

			contentPanel.add(dataPanel);

			this.setTitle(this.messages.getString("menu.export"));
			this.getContentPane().add(contentPanel, BorderLayout.CENTER);
			this.getContentPane().add(this.createButtonPanel(), BorderLayout.SOUTH);

			this.pack();
			this.setResizable(false);
			this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
					owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
			this.setLocationRelativeTo(owner);
			// For a modal dialog this call blocks until dispose runs, for example from
			// confirmExport, so results are ready when display returns.
			this.setVisible(true);
		}
		else if (this.exportType.equalsIgnoreCase("SCL_TYPE_DAY")) {
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
			contentPanel.add(AppUtils.createMessagePanel(this.messages, "myCalendarFrame.setDate"));

			JPanel dataPanel = new JPanel(new FormLayout());
			dataPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

			dataPanel.add(new JLabel(this.messages.getString("myCalendarFrame.date") + " : "));

			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			final JTextField yearText = new JTextField(5);
			final JTextField monthText = new JTextField(3);
			final JTextField dayText = new JTextField(3);
			yearText.setText("");
			monthText.setText("");
			dayText.setText("");
			yearText.setEditable(false);
			monthText.setEditable(false);
			dayText.setEditable(false);


			panel.add(yearText);
			panel.add(new JLabel("/"));
			panel.add(monthText);
			panel.add(new JLabel("/"));
			panel.add(dayText);
			panel.add(new JLabel("(YYYY/MM/DD)"));

			JButton button = new JButton(IconLoader.loadIcon("images/calendar16.png"));
			button.setToolTipText(this.messages.getString("tip.pickDate"));

			// The day layout hands the picker a single year/month/day triple, with no end fields.
			button.addActionListener(new DateFieldsAction(this, yearText, monthText, dayText));
			button.setSize(20, 20);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setRequestFocusEnabled(false);
			panel.add(button);
			dataPanel.add(panel);

			contentPanel.add(dataPanel);

			this.setTitle(this.messages.getString("menu.export"));
			this.getContentPane().add(contentPanel, BorderLayout.CENTER);
			this.getContentPane().add(this.createButtonPanel(), BorderLayout.SOUTH);

			this.pack();
			this.setResizable(false);
			this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
					owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
			this.setLocationRelativeTo(owner);
			this.setVisible(true);
		}
	}

	/**
	 * Create the panel containing the control buttons
	 */
	private JPanel createButtonPanel(){
		JPanel buttonPanel = new JPanel();
		// A one-row, two-column grid gives Select and Cancel equal widths with a five-pixel gap.
		JPanel panel = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton selectButton = new JButton(this.messages.getString("button.select"));
		selectButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		selectButton.addActionListener(this.selectListener);
		panel.add(selectButton);

		JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		panel.add(cancelButton);

		buttonPanel.add(panel);
		return buttonPanel;
	}

	/**
	 * Tells whether the dialog was confirmed
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	
	/**
	 * Runs when Select is pressed. Only rangeStart is checked: rangeEnd and dayIndex are not
	 * validated. On failure the chosen message dialog is owned by this dialog, and the method
	 * returns without disposing, so the user can pick again.
	 */
	final void confirmExport(){
		if (this.exportType.equalsIgnoreCase("SCL_TYPE_WEEK") && this.rangeStart==0) {
				final String[] message = new String[1];
				message[0] = this.messages.getString("myCalendarFrame.invalidRange");
				MessageDialog mdlg = new MessageDialog(
						this,
						this.messages,
						this.messages.getString("myCalendarFrame.newCalendar"),
						this.messages.getString("myCalendarFrame.newCalendar"),
						message,
						null,
						IconLoader.loadIcon("images/info32.png"));
				mdlg.setVisible(true);
			return;
		}
		else if (this.exportType.equalsIgnoreCase("SCL_TYPE_DAY") && this.rangeStart==0) {
						final String[] message = new String[1];
						message[0] = this.messages.getString("myCalendarFrame.invalidDate");
						MessageDialog mdlg = new MessageDialog(
								this,
								this.messages,
								this.messages.getString("myCalendarFrame.newCalendar"),
								this.messages.getString("myCalendarFrame.newCalendar"),
								message,
								null,
								IconLoader.loadIcon("images/info32.png"));
						mdlg.setVisible(true);
					return;
		}
		// The flag must be set before dispose, because dispose unblocks the modal setVisible and
		// the caller may read isConfirmed immediately afterwards.
		this.confirmed=true;
		this.dispose();
	}

	/**
	 * Get the start of the selected range
	 */
	public final int getRangeStart(){
		return this.rangeStart;
	}
	
	/**
	 * Get the end of the selected range
	 */
	public final int getRangeEnd(){
        return this.rangeEnd;
    }
	
	/**
	 * Returns dayIndex unchanged; it is zero unless same-package code has assigned it.
	 */
	public final int getDayIndex(){
        return this.dayIndex;
    }
	
	/**
	 * Stores the value in flag2, a field separate from flag.
	 */
	public final void setFlag(boolean ff){
		this.flag2=ff;
	}
}
