/*
 * Collects the range for a new calendar in a modal dialog whose layout is chosen by the type
 * string: a from/to month span, a week (start and end dates, whole week or Monday to Friday, and
 * an hour span), or a single day with an hour span. The caller constructs the dialog, then calls
 * buildContent or showDialog, which returns only after the modal dialog is disposed, and then
 * reads isConfirmed and the getters. The listener objects receive this dialog, and its range
 * values sit in package-private fields with no setters here. OK runs confirm, which validates and
 * sets confirmed. Cancel and Esc dispose the dialog with confirmed false.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.CalendarXml;

/**
 * RangeDialog is where the user chooses the range of a new calendar
 *
 **/

public final class RangeDialog extends JDialog
{
  /**
   * Set from MainFrame.registered when the week layout is built; isWholeWeek does not read this
   * field but asks the radio button instead.
   */
  boolean wholeWeek = false;
  
  boolean firstChange = true;
  
  // Parent frame
  private JFrame owner;

  // Internationalization support
  private Messages messages;

  // True if OK is pressed, false otherwise
  boolean confirmed;

  // Listeners for calendar
  private ActionListener okListener;
  private ActionListener cancelListener;
  
  // Type of dialog
  private String dialogType;
  
  // Default selected values for SCL_TYPE_MONTH dialog
  int fromYear;
  /**
   * Months are zero-based like Calendar.MONTH (January=0), so they equal the month combo indices
   * 0..11 directly.
   */
  int fromMonth;
  int toYear;
  int toMonth;
  
  // Default selected values for SCL_TYPE_WEEK or SCL_TYPE_DAY dialog
  int pickedYear;
  int pickedMonth;
  int pickedDay;

  /**
   * Reach callers through getLastYear, getLastMonth and getLastDay, and also through
   * getFirstWeekday, getWeekdayCount and getWeekCount, which forward to those getters.
   */
  int lastYear;
  int lastMonth;
  int lastDay;
  
  /**
   * An index into the 24-entry hour list that both time layouts build, where the index equals the
   * hour of day: 8 selects "  8:00 AM" and 20 selects "  8:00 PM".
   */
  int startTimeIndex = 8; // 8:00 AM
  int endTimeIndex = 20; // 8:00 PM
  
  /**
   * Created only in buildWeekPanel, so isWholeWeek needs the week layout to have been built first.
   */
  private JRadioButton wholeWeekButton;
  JRadioButton monToFriButton;
  
  /**
   * Only sets defaults and the Esc binding; no components exist until buildContent runs.
   */
  public RangeDialog(JFrame owner, Messages messages, String dialogType)
  {
    // The true flag makes the dialog modal, so setVisible(true) blocks the caller until dispose is
    // called; each layout sets the title later.
    super(owner, "", true);
    
    // Setup Esc key for closing the calendar
    JRootPane root = this.getRootPane();
    // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Esc fire while focus
    // is on any component inside the dialog.
    InputMap imap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap amap = root.getActionMap();
    amap.put("escape", new EscapeAction4(this));

    // Set default values
    confirmed = false;
    // Created once here and attached by buildButtonPanel, so they must exist before any layout is
    // built.
    okListener = new OkListener2(this);
    cancelListener = new CancelListener3(this);
    this.owner = owner;
    this.messages = messages;
    // Both ends of the month range default to the current month in the default time zone and
    // locale.
    Calendar today = Calendar.getInstance();
    fromYear = today.get(Calendar.YEAR);
    fromMonth = today.get(Calendar.MONTH);
    toYear = fromYear;
    toMonth = fromMonth; // January=0, December=11
    this.dialogType = dialogType;
  }

  /**
   * Chooses the layout by a case-insensitive match on the type string; an unknown type builds and
   * shows nothing, so confirmed stays false. Each branch ends by showing the modal dialog, so this
   * method returns only after the dialog closes.
   */
  public final void buildContent()
  {
    // Create a dialog for new SCL_TYPE_MONTH calendar
    if ( dialogType.equalsIgnoreCase("SCL_TYPE_MONTH") )
    {
      RangeDialog dialog = this;
  
      JPanel top = new JPanel();
      top.setLayout(new BoxLayout(top, BoxLayout.PAGE_AXIS));
  
      JPanel msgPanel = AppUtils.createMessagePanel(messages, "textMesg.chooseMonth");
      top.add(msgPanel);
  
      JPanel rangePanel = new JPanel(new FormLayout());
      JLabel fromLabel = new JLabel(messages.getString("myCalendarFrame.from") + " : ");
      rangePanel.add(fromLabel);  
      rangePanel.setBorder( new EmptyBorder(10, 10, 10, 10) );
      
      Vector fromYears = new Vector();
      // Year choices run from 2010 through CalendarXml.defaultYear inclusive; for example, a
      // default year of 2030 gives 21 entries, and a default year below 2010 gives none.
      for ( int i = 2010; i <= CalendarXml.defaultYear; i++ )
      {
      	fromYears.add(String.valueOf(i));
      }
      JComboBox fromYearBox = new JComboBox(fromYears);
      // The listener is added before the preset selection, so selecting the current year fires an
      // item event to it whenever that year is not already the first entry.
      fromYearBox.addItemListener( new FromYearListener(dialog, fromYearBox) );
      // The combo holds strings, so the year is converted to text for the item to match.
      fromYearBox.setSelectedItem(fromYear + "");
      
      Vector fromMonths = new Vector();
      for ( int i = 0; i <= 11; i++ )
      {
      	// Keys month0 through month11 line up with Calendar.MONTH, which lets
      	// setSelectedIndex(fromMonth) pick the right name.
      	fromMonths.add( messages.getString("myCalendarFrame.month" + String.valueOf(i)) );
      }
      JComboBox fromMonthBox = new JComboBox(fromMonths);
      fromMonthBox.addItemListener( new FromMonthListener(dialog, fromMonthBox) );
      fromMonthBox.setSelectedIndex(fromMonth);
      
      JPanel fromPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      fromPanel.add(fromYearBox);
      fromPanel.add(fromMonthBox);
      rangePanel.add(fromPanel);
      
      JLabel toLabel = new JLabel(messages.getString("myCalendarFrame.to") + " : ");
      rangePanel.add(toLabel);
      
      Vector toYears = new Vector();
      for ( int i = 2010; i <= CalendarXml.defaultYear; i++ )
      {
      	toYears.add(String.valueOf(i));
      }
      JComboBox toYearBox = new JComboBox(toYears);
      toYearBox.addItemListener( new ToYearListener(dialog, toYearBox) );
      toYearBox.setSelectedItem(toYear + "");
      
      Vector toMonths = new Vector();
      for ( int i = 0; i <= 11; i++ )
      {
      	toMonths.add( messages.getString("myCalendarFrame.month" + String.valueOf(i)) );
      }
      JComboBox toMonthBox = new JComboBox(fromMonths);
      toMonthBox.addItemListener( new ToMonthListener(dialog, toMonthBox) );
      toMonthBox.setSelectedIndex(toMonth);
      
      JPanel toPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      toPanel.add(toYearBox);
      toPanel.add(toMonthBox);
      rangePanel.add(toPanel);
      
      top.add(rangePanel);
  
      dialog.setTitle( messages.getString("myCalendarFrame.newCalendar") );
      dialog.getContentPane().add(top, BorderLayout.CENTER);
  
      dialog.getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);
  
      dialog.pack();
      dialog.setResizable(false);
      dialog.setLocation(
  	    owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
          owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2
      );
      // Centres the dialog over the owner frame, replacing the location set just above; if the
      // owner is not showing, the dialog is centred on screen.
      dialog.setLocationRelativeTo(owner);
      // Blocks here until OK with a valid range, Cancel or Esc disposes the dialog.
      dialog.setVisible(true);
    }
    // Create a dialog for new SCL_TYPE_WEEK calendar
    else if ( dialogType.equalsIgnoreCase("SCL_TYPE_WEEK") )
    {
      buildWeekPanel();
    }
    // Create a dialog for new SCL_TYPE_DAY calendar
    else if ( dialogType.equalsIgnoreCase("SCL_TYPE_DAY") )
    {
      buildDayPanel();
    }
  }

  /**
   * Builds the week layout: a read-only start and end date filled through the picker button, a
   * choice of whole week or Monday to Friday, and a start and end hour.
   */
  private void buildWeekPanel()
  {
    // Copies the static registration flag at build time; later changes to MainFrame.registered are
    // not seen.
    wholeWeek = MainFrame.registered;
  	
    RangeDialog dialog = this;
    
    JPanel top = new JPanel();
    top.setLayout(new BoxLayout(top, BoxLayout.PAGE_AXIS));

    // Message panel
    JPanel msgPanel = AppUtils.createMessagePanel(messages, "textMesg.chooseWeek");
    top.add(msgPanel);

    // Content panel
    JPanel rangePanel = new JPanel(new FormLayout());
    rangePanel.setBorder( new EmptyBorder(10, 10, 10, 10) );
    
    // Date range panel
    JLabel label = new JLabel(messages.getString("myCalendarFrame.date") + " : ");
    rangePanel.add(label);
    
    JPanel datePanel = new JPanel( new FlowLayout(FlowLayout.LEADING) );
    // The six fields are not editable, so their text changes only through code; the same six
    // instances go to the picker and to both radio-button listeners.
    JTextField startYearField = new JTextField(5);
    JTextField startMonthField = new JTextField(3);
    JTextField startDayField = new JTextField(3);
    JTextField endYearField = new JTextField(5);
    JTextField endMonthField = new JTextField(3);
    JTextField endDayField = new JTextField(3);
    startYearField.setText("");
    startMonthField.setText("");
    startDayField.setText("");
    endYearField.setText("");
    endMonthField.setText("");
    endDayField.setText("");
    startYearField.setEditable(false);
    startMonthField.setEditable(false);
    startDayField.setEditable(false);
    endYearField.setEditable(false);
    endMonthField.setEditable(false);
    endDayField.setEditable(false);
    
    datePanel.add(startYearField);
    datePanel.add( new JLabel("/") );
    datePanel.add(startMonthField);
    datePanel.add( new JLabel("/") );
    datePanel.add(startDayField);
    datePanel.add( new JLabel( messages.getString("myCalendarFrame.to") ) );
    datePanel.add(endYearField);
    datePanel.add( new JLabel("/") );
    datePanel.add(endMonthField);
    datePanel.add( new JLabel("/") );
    datePanel.add(endDayField);
    datePanel.add( new JLabel("(YYYY/MM/DD)") );
    
    wholeWeekButton = new JRadioButton( messages.getString("myCalendarFrame.wholeWeek") );
    monToFriButton = new JRadioButton( messages.getString("myCalendarFrame.monToFri") );

    // Add date picker button
    Icon icon = IconLoader.loadIcon("images/calendar16.png");
    final JButton btnPickDate = new JButton(icon);
    btnPickDate.setToolTipText( messages.getString("tip.pickDate") );
    // DateFieldUpdater receives the dialog and all six fields; what it writes is decided in that
    // class.
    btnPickDate.addActionListener( new DateFieldUpdater(dialog, startYearField, startMonthField, startDayField, endYearField, endMonthField, endDayField) );
    btnPickDate.setSize(20, 20);
    btnPickDate.setMargin(new Insets(0, 0, 0, 0));
    // Clicking the icon button does not take keyboard focus away from the current component.
    btnPickDate.setRequestFocusEnabled(false);
    datePanel.add(btnPickDate);
    
    rangePanel.add(datePanel);
    
    // Week type panel
    label = new JLabel(messages.getString("myCalendarFrame.type") + " : ");
    rangePanel.add(label);
    
    JPanel weekTypePanel = new JPanel( new FlowLayout(FlowLayout.LEADING) );
    // Whole week starts selected, and the ButtonGroup keeps exactly one of the two buttons
    // selected afterwards.
    wholeWeekButton.setSelected(true);
    ButtonGroup bg = new ButtonGroup();
    bg.add(wholeWeekButton);
    bg.add(monToFriButton);
    // Each button has its own listener, but both get the same six date fields, so either one can
    // rewrite the shown range.
    wholeWeekButton.addActionListener( new DateRangeShifter(dialog, startYearField, startMonthField, startDayField, endYearField, endMonthField, endDayField) );
    monToFriButton.addActionListener( new WeekdayRangeListener(dialog, startYearField, startMonthField, startDayField, endYearField, endMonthField, endDayField) );
    weekTypePanel.add(wholeWeekButton);
    weekTypePanel.add(monToFriButton);
    rangePanel.add(weekTypePanel);
    
    // Range panel
    label = new JLabel(messages.getString("myCalendarFrame.range") + " : ");
    rangePanel.add(label);
    
    JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    Vector v = new Vector();
    // Builds the 24 hour labels in order: 0-9 AM padded with two spaces, then 10 and 11 AM, then
    // 12 PM at index 12, 1-9 PM at indices 13-21, then 10 and 11 PM, so index 13 is "  1:00 PM".
    for ( int hour = 0; hour <= 9; hour++ )
    {
      String time = "  " + hour + ":00 AM";
      v.add(time);
    }
    v.add("10:00 AM");
    v.add("11:00 AM");
    v.add("12:00 PM");
    for ( int hour = 1; hour <= 9; hour++ )
    {
      String time = "  " + hour + ":00 PM";
      v.add(time);
    }
    v.add("10:00 PM");
    v.add("11:00 PM");
    
    JComboBox startBox = new JComboBox(v);
    // The index is set before the ActionListener is added, so this initial selection does not
    // notify WeekStartListener; unlike the month combos, only user changes reach it.
    startBox.setSelectedIndex(startTimeIndex);
    startBox.addActionListener( new WeekStartListener(dialog, startBox) );
    subPanel.add(startBox);
    
    JLabel toLabel = new JLabel( messages.getString("myCalendarFrame.to") );
    subPanel.add(toLabel);
    
    JComboBox endBox = new JComboBox(v);
    endBox.setSelectedIndex(endTimeIndex);
    endBox.addActionListener( new WeekEndListener(dialog, endBox) );
    subPanel.add(endBox);

    rangePanel.add(subPanel);
    
    top.add(rangePanel);

    // Put it together
    dialog.setTitle( messages.getString("myCalendarFrame.newCalendar") );
    dialog.getContentPane().add(top, BorderLayout.CENTER);

    dialog.getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);

    dialog.pack();
    dialog.setResizable(false);
    dialog.setLocation(
	    owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
        owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2
    );
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }  

  /**
   * Builds the single-day layout: one read-only date filled through the picker button and the same
   * start and end hour combos as the week layout.
   */
  private void buildDayPanel()
  {
    RangeDialog dialog = this;
    
    JPanel top = new JPanel();
    top.setLayout(new BoxLayout(top, BoxLayout.PAGE_AXIS));

    // Message panel
    JPanel msgPanel = AppUtils.createMessagePanel(messages, "textMesg.chooseDay");
    top.add(msgPanel);

    // Content panel
    JPanel rangePanel = new JPanel(new FormLayout());
    rangePanel.setBorder( new EmptyBorder(10, 10, 10, 10) );
    
    // Date range panel
    JLabel label = new JLabel(messages.getString("myCalendarFrame.date") + " : ");
    rangePanel.add(label);
    
    JPanel datePanel = new JPanel( new FlowLayout(FlowLayout.LEADING) );
    JTextField yearField = new JTextField(5);
    JTextField monthField = new JTextField(3);
    JTextField dayField = new JTextField(3);
    yearField.setText("");
    monthField.setText("");
    dayField.setText("");
    yearField.setEditable(false);
    monthField.setEditable(false);
    dayField.setEditable(false);
    
    datePanel.add(yearField);
    datePanel.add( new JLabel("/") );
    datePanel.add(monthField);
    datePanel.add( new JLabel("/") );
    datePanel.add(dayField);
    datePanel.add( new JLabel("(YYYY/MM/DD)") );
    
    // Add date picker button
    Icon icon = IconLoader.loadIcon("images/calendar16.png");
    final JButton btnPickDate = new JButton(icon);
    btnPickDate.setToolTipText( messages.getString("tip.pickDate") );
    // DatePickerListener2 receives the dialog and the three date fields.
    btnPickDate.addActionListener( new DatePickerListener2(dialog, yearField, monthField, dayField) );
    btnPickDate.setSize(20, 20);
    btnPickDate.setMargin(new Insets(0, 0, 0, 0));
    btnPickDate.setRequestFocusEnabled(false);
    datePanel.add(btnPickDate);
    
    rangePanel.add(datePanel);
    
    // Range panel
    label = new JLabel(messages.getString("myCalendarFrame.range") + " : ");
    rangePanel.add(label);
    
    JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    Vector v = new Vector();
    for ( int hour = 0; hour <= 9; hour++ )
    {
      String time = "  " + hour + ":00 AM";
      v.add(time);
    }
    v.add("10:00 AM");
    v.add("11:00 AM");
    v.add("12:00 PM");
    for ( int hour = 1; hour <= 9; hour++ )
    {
      String time = "  " + hour + ":00 PM";
      v.add(time);
    }
    v.add("10:00 PM");
    v.add("11:00 PM");
    
    JComboBox startBox = new JComboBox(v);
    startBox.setSelectedIndex(startTimeIndex);
    // As in the week layout, the listener is added after the default index is set, so only later
    // changes notify it.
    startBox.addActionListener( new DayStartListener(dialog, startBox) );
    subPanel.add(startBox);
    
    JLabel toLabel = new JLabel( messages.getString("myCalendarFrame.to") );
    subPanel.add(toLabel);
    
    JComboBox endBox = new JComboBox(v);
    endBox.setSelectedIndex(endTimeIndex);
    endBox.addActionListener( new DayEndListener(dialog, endBox) );
    subPanel.add(endBox);

    rangePanel.add(subPanel);
    
    top.add(rangePanel);

    // Put it together
    dialog.setTitle( messages.getString("myCalendarFrame.newCalendar") );
    dialog.getContentPane().add(top, BorderLayout.CENTER);

    dialog.getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);

    dialog.pack();
    dialog.setResizable(false);
    dialog.setLocation(
	    owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
        owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2
    );
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }
  
  /**
   * Builds the OK and Cancel row shared by all three layouts. The 1x2 GridLayout gives both
   * buttons equal width, and the outer panel's default centred FlowLayout keeps the pair at its
   * preferred size.
   */
  private JPanel buildButtonPanel()
  {
    // Button panel
    JPanel buttonPanel = new JPanel();
    JPanel p = new JPanel(new GridLayout(1, 2, 5, 5));

    JButton okButton = new JButton( messages.getString("button.select") );
    okButton.setIcon( IconLoader.loadIcon("images/ok16.png") );
    // Reuses the listener made in the constructor, so OK always goes through confirm.
    okButton.addActionListener(okListener);
    p.add(okButton);

    JButton cancelButton = new JButton( messages.getString("button.cancel") );
    cancelButton.setIcon( IconLoader.loadIcon("images/cancel16.png") );
    cancelButton.addActionListener(cancelListener);
    p.add(cancelButton);

    buttonPanel.add(p);

    return buttonPanel;
  }

  /**
   * Meaningful only after the modal dialog has closed; it stays false unless confirm passed
   * validation.
   */
  public final boolean isConfirmed()
  {
    return confirmed;
  }

  /**
   * Validates by dialog type and closes only on success. For a month range, 2024/May to 2024/March
   * fails, while 2023/December to 2024/January passes. For a day range, an end index below the
   * start fails, while equal indices pass. The week type has no check here and always confirms.
   */
  final void confirm()
  {
    // Compares year first, then month within the same year; for example, from (2024, 4) to (2024,
    // 2) fails because toMonth 2 is less than fromMonth 4.
    if ( dialogType.equalsIgnoreCase("SCL_TYPE_MONTH") && ( (toYear < fromYear) || (toYear == fromYear && toMonth < fromMonth) ) )
    {
      String title = messages.getString("myCalendarFrame.newCalendar");
      String[] message = new String[1];
      message[0] = messages.getString("myCalendarFrame.invalidRange");
      MessageDialog md = new MessageDialog(this, messages, title, title, message, null, IconLoader.loadIcon("images/info32.png"));
      // No dispose follows the message, so the range dialog stays open for the user to correct the
      // range.
      md.setVisible(true);
    }
    else if ( dialogType.equalsIgnoreCase("SCL_TYPE_DAY") && endTimeIndex < startTimeIndex )
    {
      // Reached for a day calendar that ends before it starts, such as start 20 (8 PM) and end 8
      // (8 AM).
      String title = messages.getString("myCalendarFrame.newCalendar");
      String[] message = new String[1];
      message[0] = messages.getString("myCalendarFrame.invalidRange");
      MessageDialog md = new MessageDialog(this, messages, title, title, message, null, IconLoader.loadIcon("images/info32.png"));
      md.setVisible(true);
    }
    else
    {
      // The only place confirmed becomes true; dispose then releases the modal block in
      // buildContent.
      confirmed = true;
      this.dispose();
    }
  }
  
  public final int getFromYear()
  {
  	return fromYear;
  }
  
  public final int getFromMonth()
  {
  	return fromMonth;
  }
  
  public final int getToMonth()
  {
  	return toMonth;
  }
  
  public final int getToYear()
  {
  	return toYear;
  }
  
  public final int getPickedYear()
  {
    return pickedYear;
  }
  
  public final int getPickedMonth()
  {
    return pickedMonth;
  }
  
  public final int getPickedDay()
  {
    return pickedDay;
  }
  
  public final int getStartTimeIndex()
  {
    return startTimeIndex;
  }
  
  public final int getEndTimeIndex()
  {
    return endTimeIndex;
  }
  
  public final int getLastYear()
  {
  	return lastYear;
  }
  
  public final int getLastMonth()
  {
  	return lastMonth;
  }
  
  public final int getLastDay()
  {
  	return lastDay;
  }
  
  /**
   * Reads the radio button at call time rather than the wholeWeek field, so it shows the user's
   * last choice even after the dialog has closed.
   */
  public final boolean isWholeWeek()
  {
    return wholeWeekButton.isSelected();
  }

  // Names NewCalendarTask calls
  public final void showDialog() { buildContent(); }
  /**
   * Each alias forwards to the getter it names, so both sets of names return the same values.
   */
  public final boolean isApproved() { return isConfirmed(); }
  public final int getStartYear() { return getFromYear(); }
  public final int getStartMonth() { return getFromMonth(); }
  public final int getEndYear() { return getToYear(); }
  public final int getEndMonth() { return getToMonth(); }
  public final int getMonth() { return getPickedMonth(); }
  public final int getDay() { return getPickedDay(); }
  public final int getFirstWeekday() { return getLastYear(); }
  public final int getWeekdayCount() { return getLastMonth(); }
  public final int getWeekCount() { return getLastDay(); }
  /**
   * The hour getters return combo indices, which equal the hour of day 0-23 because of how the
   * hour list is built.
   */
  public final int getStartHour() { return getStartTimeIndex(); }
  public final int getEndHour() { return getEndTimeIndex(); }
  public final boolean getInterval() { return isWholeWeek(); }
  
}
