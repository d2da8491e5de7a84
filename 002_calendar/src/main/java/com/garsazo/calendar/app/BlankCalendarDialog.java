/*
 * Builds and shows a modal dialog where the user picks the options for a blank calendar: monthly
 * or yearly, a from/to year and month range, whether holidays show, the first day of the week, the
 * paper size and the orientation. The constructor sets the defaults and creates the listener
 * objects, and layoutAndShow must then be called to build the components and display them. Small
 * listener classes hold a reference to this dialog and write each user choice straight into its
 * package-visible fields. Because the dialog is modal, the caller's setVisible call blocks until
 * the dialog is disposed, after which those fields hold the final choices.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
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
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.config.CalendarDay;
import com.garsazo.calendar.config.PaperSize;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/**
 * Allows users to generate a blank calendar.
 */
public final class BlankCalendarDialog extends JDialog {

    /**
     * Kept only so layoutAndShow can place the dialog over its parent frame.
     */
    private JFrame owner;
    
    /**
     * Every label and button text is looked up here by key, including the message panel text and
     * the month names.
     */
    Messages bundle;

    /**
     * Starts false in the constructor, and the cancel listener sets it back to false after
     * disposing, so a caller can read it once the modal dialog returns.
     */
    boolean generated;
    
    private ActionListener generateListener, cancelListener;
    
    /**
     * Months are zero-based Calendar values, so January is 0. They double as indexes into the
     * month combo boxes, which is why setSelectedIndex(fromMonth) selects the right name.
     */
    int fromYear, fromMonth;
    int toYear, toMonth;
    /**
     * Holds either "LANDSCAPE" or "PORTRAIT", written by LandscapeListener2 and PortraitListener2.
     */
    String orientation;
    boolean sundayStart;
    
    /**
     * Starts as a new PaperSize and is replaced by the first size loaded from the database when
     * that list is not empty.
     */
    PaperSize paperSize;
    
    boolean monthly;
    boolean showHoliday;
    
    private JLabel rangeLabel;
    JLabel toLabel;
    JComboBox fromYearBox;
    JComboBox fromMonthBox;
    JComboBox toYearBox;
    JComboBox toMonthBox;
    
    /**
     * Allows users to generate a blank calendar.
     * 
     * @param   owner       this is the parent frame of this dialog
     * @param   bundle      holds all messages used by the application
     */
    public BlankCalendarDialog(JFrame owner, Messages bundle) {
        
    	// The title starts empty and is set in layoutAndShow once the bundle is available; true
    	// makes the dialog modal.
    	super(owner, "", true);
    	
    	orientation = "LANDSCAPE";
    	sundayStart = true;
    	
    	monthly = true;
    	showHoliday = true;
    	
    	//Blank calendar date range labels.
    	rangeLabel = new JLabel();
    	toLabel = new JLabel();
    	fromYearBox = new JComboBox();
    	fromMonthBox = new JComboBox();
    	toYearBox = new JComboBox();
    	toMonthBox = new JComboBox();
    	
        //Key bindings.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = getRootPane().getActionMap();
        
        //Escape key.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        actionMap.put("escape", new BlankCalendarEscapeAction(this));

        generated = false;
        
        // The listeners are created here because layoutAndShow attaches them to the Generate and
        // Cancel buttons.
        generateListener = new GenerateListener(this);
        cancelListener = new BlankCalendarCancelListener(this);
        
        this.owner = owner;
        this.bundle = bundle;
        
        Calendar calendar = Calendar.getInstance();
        
        // Calendar.MONTH returns zero-based months, so a dialog opened in June gets fromMonth 5.
        fromYear = calendar.get(Calendar.YEAR);
	    fromMonth = calendar.get(Calendar.MONTH);
	    
	    // Both ends start at the current month, so the default range covers a single month.
	    toYear = fromYear;
	    toMonth = fromMonth;
	    
	    paperSize = new PaperSize();
	    
    }
    
    /**
     * Initializes and displays blank calendar dialog.
     */
    public final void layoutAndShow() {
        
        //Main panel.
        JPanel mainPanel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS);
        mainPanel.setLayout(boxLayout);
        mainPanel.add(AppUtil.createMessagePanel(bundle, "textMesg.pbcf"));

        //Center panel.
        JPanel centerPanel = new JPanel(new ColumnLayout());

        //Blank calendar period.
        centerPanel.add(new JLabel(""));
        JRadioButton monthlyButton = new JRadioButton(bundle.getString("pbcf.monthly"));
        monthlyButton.addActionListener(new MonthlyOptionListener(this));
        JRadioButton yearlyButton = new JRadioButton(bundle.getString("pbcf.yearly"));
        yearlyButton.addActionListener(new YearlyOptionListener(this));
        // setSelected on a radio button fires no ActionEvent, so the monthly field keeps the true
        // value set in the constructor.
        monthlyButton.setSelected(true);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(monthlyButton);
        buttonGroup.add(yearlyButton);
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel4.add(monthlyButton);
        panel4.add(yearlyButton);
        centerPanel.add(panel4);
        
        //Blank calendar range.
        rangeLabel = new JLabel(bundle.getString("pbcf.range") + " : ");
        centerPanel.add(rangeLabel);

        //Format properties to be displayed.
        EmptyBorder border = new EmptyBorder(10, 10, 10, 10);
        centerPanel.setBorder(border);
        
        //Set available years.
        Vector years = new Vector();
        // Years run from 2005 up to and including CalendarDay.maxYear, stored as strings. The
        // initial selection therefore passes a string, "" + fromYear, so it compares equal to an
        // entry.
        for (int year = 2005; year <= CalendarDay.maxYear; year++) {
            years.add(String.valueOf(year));
        }
        fromYearBox = new JComboBox(years);
        // The listener is registered before the initial selection is made, so selecting the
        // current year reaches FromYearListener whenever that year is not the first entry.
        fromYearBox.addItemListener(new FromYearListener(this));
        fromYearBox.setSelectedItem("" + fromYear);
        
        //Set available months.
        Vector months = new Vector();
        for (int m = 0; m <= 11; m++) {
            months.add(bundle.getString("myCalendarFrame.month" + m));
        }
        fromMonthBox = new JComboBox(months);
        fromMonthBox.addItemListener(new FromMonthListener(this));
        fromMonthBox.setSelectedIndex(fromMonth);
        
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel.add(fromYearBox);
        panel.add(fromMonthBox);

        toLabel = new JLabel(bundle.getString("pbcf.to"));
        panel.add(toLabel);

        years = new Vector();
        for (int year = 2005; year <= CalendarDay.maxYear; year++) {
            years.add(String.valueOf(year));
        }
        toYearBox = new JComboBox(years);
        toYearBox.addItemListener(new ToYearListener(this));
        // As with the from box, the to-year listener is registered first and sees the initial
        // selection.
        toYearBox.setSelectedItem("" + toYear);
        
        Vector toMonths = new Vector();
        for (int m = 0; m <= 11; m++) {
            toMonths.add(bundle.getString("myCalendarFrame.month" + m));
        }
        //Month box shares the month list of the 'from' month box.
        toMonthBox = new JComboBox(months);
        toMonthBox.addItemListener(new ToMonthListener(this));
        toMonthBox.setSelectedIndex(toMonth);

        panel.add(toYearBox);
        panel.add(toMonthBox);
        centerPanel.add(panel);

        //Option to display holiday.
        JLabel l = new JLabel(bundle.getString("pbcf.showHoliday") + " : ");
        centerPanel.add(l);
		JRadioButton showHolidayYesButton = new JRadioButton(bundle.getString("button.yes"));
        JRadioButton showHolidayNoButton = new JRadioButton(bundle.getString("button.no"));
        showHolidayYesButton.addActionListener(new ShowHolidayYesListener(this));
        showHolidayNoButton.addActionListener(new ShowHolidayNoListener(this));
        buttonGroup = new ButtonGroup();
        showHolidayYesButton.setSelected(true);
        buttonGroup.add(showHolidayYesButton);
        buttonGroup.add(showHolidayNoButton);
		JPanel holidayPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		holidayPanel.add(showHolidayYesButton);
		holidayPanel.add(showHolidayNoButton);
		centerPanel.add(holidayPanel);
		
        //Setup display week start options.
        l = new JLabel(bundle.getString("calendarSettingsFrame.weekStartFrom") + " : ");
        centerPanel.add(l);
		JRadioButton sundayButton = new JRadioButton(bundle.getString("calendarSettingsFrame.sunday"));
        JRadioButton mondayButton = new JRadioButton(bundle.getString("calendarSettingsFrame.monday"));
        sundayButton.addActionListener(new WeekStartSundayListener(this));
        mondayButton.addActionListener(new WeekStartMondayListener(this));
        buttonGroup = new ButtonGroup();
        sundayButton.setSelected(true);
        buttonGroup.add(sundayButton);
        buttonGroup.add(mondayButton);
		JPanel dayStartPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		dayStartPanel.add(sundayButton);
		dayStartPanel.add(mondayButton);
		centerPanel.add(dayStartPanel);
		
        //Paper size options.
        JLabel paperSizeLabel = new JLabel(bundle.getString("paperFrame.paperSize") + " : ");
        centerPanel.add(paperSizeLabel);

        // Starts empty, so if opening or reading the database throws, the stack trace is printed
        // and the dialog still opens with an empty paper size box and the default paperSize.
        ArrayList paperSizeList = new ArrayList();

        try {
        
        	//Get a connection to the database.
	        Connection connection = AppUtil.openCalendarDatabase();
          
	        //Get a list of paper sizes from the database.
		    paperSizeList = PaperSize.loadAll(connection, false);
		    
		    //Close database connection.
		    connection.close();
		    
        } catch (DatabaseException de) { de.printStackTrace();
        } catch (SQLException se) { se.printStackTrace(); }
        
	    //Set default paper size as first item on list.
		if (!paperSizeList.isEmpty()) {
			paperSize = (PaperSize) paperSizeList.get(0);
		}
		
        Vector paperSizes = new Vector(paperSizeList);
        final JComboBox paperSizeBox = new JComboBox(paperSizes);
        // The listener is added only after this call, so this initial selection sends no event;
        // paperSize already holds the same object.
        paperSizeBox.setSelectedItem(paperSize);
        // The listener reads the box's current selection on every item event rather than using the
        // event's item.
        paperSizeBox.addItemListener(new PaperSizeListener2(this, paperSizeBox));

        panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel.add(paperSizeBox);
        centerPanel.add(panel);
        
        //Orientation options.
        JLabel orientationLabel = new JLabel(bundle.getString("pbcf.orientation") + " : ");
        centerPanel.add(orientationLabel);

        buttonGroup = new ButtonGroup();
        panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JRadioButton landscapeButton = new JRadioButton(bundle.getString("pbcf.landscape"));
		landscapeButton.addItemListener(new LandscapeListener2(this));
        JRadioButton portraitButton = new JRadioButton(bundle.getString("pbcf.portrait"));
        portraitButton.addItemListener(new PortraitListener2(this));
        buttonGroup.add(landscapeButton);
        // The landscape item listener is already attached here, so this call runs it and sets
        // orientation to "LANDSCAPE", the same value the constructor set.
        landscapeButton.setSelected(true);
        buttonGroup.add(portraitButton);
        panel.add(landscapeButton);
        panel.add(portraitButton);
        centerPanel.add(panel);
        
        //Add center panel to main panel.
        mainPanel.add(centerPanel);
        
        setTitle(bundle.getString("pbcf.blankCalendar"));

        //Set main panel as content pane.
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        
        //Bottom panel.
        Container container = getContentPane();
        // An alias for this dialog, used to reach the bundle and the listener fields for the
        // bottom buttons.
        BlankCalendarDialog listener = this;
        JPanel bottomPanel = new JPanel();
        JPanel panel2 = new JPanel(new GridLayout(1, 2, 5,5));
        
        //Generate button.
        JButton generateButton = new JButton(listener.bundle.getString("button.generate"));
        generateButton.setIcon(IconLoader.getIcon("images/ok16.png"));
        generateButton.addActionListener(listener.generateListener);
        panel2.add(generateButton);
        
        //Cancel button.
        JButton cancelButton = new JButton(listener.bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png"));
        cancelButton.addActionListener(listener.cancelListener);
        panel2.add(cancelButton);
        bottomPanel.add(panel2);

        //Add bottom panel.
        container.add(bottomPanel, BorderLayout.SOUTH);

        // pack computes the preferred size that the width and height checks below start from.
        pack();
        
        //Dialog window properties.
        int x = 0;
        int y = 0;
        //Adjust width to fit screen if necessary.
        int width = this.getWidth() + 20;
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
        	width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        //Adjust height to fit screen if necessary.
        int height = this.getHeight();
        // Caps the height at the screen height minus 30 so the dialog fits vertically.
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
        	height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        this.setBounds(x, y, width, height);
        
        setResizable(true);
        // The position from setLocation is replaced by the next call, which centres the dialog on
        // the owner frame.
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // Blocks here until the dialog is disposed by Escape, by Cancel, or by the generate
        // listener.
        setVisible(true);
        
    }
    
}
