/*
 * Modal dialog that lets the user choose which months to print, as a start and end index into a
 * list of "year-month" keys whose month part is 0-based. The constructor takes the list, binds
 * Escape and reads the last key to seed the end of the range. setup then builds the radio buttons
 * and combos, defaults to the whole list and shows the dialog, blocking until it closes. The radio
 * and combo listeners receive this dialog and write startIndex, endIndex and the year and month
 * fields directly. confirmRange closes the dialog only when both indexes were found, after which
 * callers read confirmed and the two indexes.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.CalendarXml;

public final class PrintPageDialog extends JDialog
{
    /**
     * The months list, the indexes, the year and month fields, confirmed and the four combos are
     * package-private, and the listener classes in this package write them directly.
     */
    private JFrame parentFrame;
    
    // resource bundle
    private Messages bundle;
    
    // confirmed
    boolean confirmed;
    
    /** Ok listener */
    private ActionListener okListener;
    
    /** Cancel listener */
    private ActionListener cancelListener;
    
    /** Start index */
    int startIndex = 0;
    
    /** End index */
    int endIndex = 0;
    
    /** From year */
    int fromYear;
    
    /** From month */
    int fromMonth;
    
    /** To Year */
    int toYear;
    
    /** To Month */
    int toMonth;
    
    /** To label */
    private JLabel toLabel = new JLabel();
    
    /** From year combo */
    JComboBox fromYearCombo = new JComboBox();
    
    /** From month combo */
    JComboBox fromMonthCombo = new JComboBox();
    
    /** To year combo */
    JComboBox toYearCombo = new JComboBox();
    
    /** To month combo */
    JComboBox toMonthCombo = new JComboBox();
    
    /** List of month keys of format year-month */
    ArrayList months = new ArrayList();
    
    /** Title */
    private String title = "";
    
    /**
     * Constructor
     * @param parent Parent frame
     * @param bndl Resource bundle.
     * @param mths List of month keys of format year-month
     */
    public PrintPageDialog(JFrame parent, Messages bndl, ArrayList mths)
    {
        // Modal, so setVisible(true) at the end of setup blocks the caller until the dialog is
        // disposed; setup also sets the real title.
        super(parent, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape anywhere in the dialog runs CloseAction2, which disposes the dialog without
        // confirming.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseAction2(this));
        // Only false is assigned to confirmed in this class.
        confirmed = false;
        
        // add action listeners
        okListener = new OkListener3(this);
        // Both listeners receive this dialog; they are attached to the OK and cancel buttons only
        // in setup.
        cancelListener = new CancelListener5(this);
        
        // set parent, bundle
        this.parentFrame = parent;
        this.bundle = bndl;
        
        // set the to, from
        Calendar now = Calendar.getInstance();
        // Seeds from and to with today's year and Calendar's 0-based month (0 is January); the to
        // pair is overwritten from the list a few lines below.
        fromYear = now.get(Calendar.YEAR);
        fromMonth = now.get(Calendar.MONTH);
        toYear = fromYear;
        toMonth = fromMonth;
        
        // set the months
        this.months = mths;
        
        // get the last month
        String lastMonth = (String)mths.get(mths.size() - 1);
        // The last key must exist, so an empty mths makes get(-1) throw IndexOutOfBoundsException.
        // A key "2012-11" splits into "2012" and "11", giving toYear 2012 and toMonth 11; a key
        // with no dash, or with non-numeric parts, throws instead.
        String[] fromToDates = lastMonth.split("-");
        toYear = Integer.parseInt(fromToDates[0]);
        toMonth = Integer.parseInt(fromToDates[1]);
    }

    
    /**
     * Sets up the dialog and shows it
     * @param filter Suffix for the message and title keys
     */
    public final void setup(String filter)
    {
        // filter is a suffix added to bundle keys, so a filter "X" looks up "textMesg.printPageX"
        // and "printPageFrame.selectMonthX".
        this.title = filter;
        Calendar calendar = Calendar.getInstance();
        int thisYear, thisMonth, nextYear, nextMonth;
        thisYear = calendar.get(Calendar.YEAR);
        thisMonth = calendar.get(Calendar.MONTH);
        // Built in the same "year-month" form as the list, with the 0-based month, so contains and
        // indexOf can match it.
        String key1 = thisYear + "-" + thisMonth;
        
        // get the next month
        calendar.add(Calendar.MONTH, 1);
        // add rolls the year over, so month 11 of 2012 gives a next key of "2013-0".
        nextYear = calendar.get(Calendar.YEAR);
        nextMonth = calendar.get(Calendar.MONTH);
        String key2 = nextYear + "-" + nextMonth;
        
        // setup GUI
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        
        // layout the dialog
        contentPanel.add(AppUtils.createMessagePanel(bundle, "textMesg.printPage" + title));
        
        // add all
        JRadioButton allButton = new JRadioButton(bundle.getString("printPageFrame.all"));
        // Each button's listener rewrites the dialog's range when that button fires.
        JRadioButton currMonthButton = new JRadioButton(bundle.getString("printPageFrame.current"));
        JRadioButton nextMonthButton = new JRadioButton(bundle.getString("printPageFrame.next"));
        JRadioButton rangeButton = new JRadioButton(bundle.getString("printPageFrame.range"));
        allButton.addActionListener(new AllPagesListener(this));
        // The current and next keys are fixed here, when setup runs, not when the button is
        // pressed.
        currMonthButton.addActionListener(new CurrentMonthListener(this, key1));
        nextMonthButton.addActionListener(new NextMonthListener(this, key2));
        rangeButton.addActionListener(new RangeListener(this));
        
        // add to button group
        ButtonGroup buttonGroup = new ButtonGroup();
        // The group keeps the four options mutually exclusive.
        buttonGroup.add(allButton);
        buttonGroup.add(currMonthButton);
        buttonGroup.add(nextMonthButton);
        buttonGroup.add(rangeButton);
        
        // now add
        JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        addPanel.add(allButton);
        contentPanel.add(addPanel);
        
        // for current month
        if (months.contains(key1))
        {
            // Shown only when the list holds this month's key; otherwise the button still belongs
            // to the group but sits on no panel.
            JPanel currMonthPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            currMonthPanel.add(currMonthButton);
            contentPanel.add(currMonthPanel);
        }
        
        // for next month
        if (months.contains(key2))
        {
            // Same rule for next month: the option appears only when key2 is in the list.
            JPanel nxtMonthPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            nxtMonthPanel.add(nextMonthButton);
            contentPanel.add(nxtMonthPanel);
        }
        
        // add the from, to
        // from year
        Vector fYears = new Vector();
        // Year items run from 2010 through CalendarXml.defaultYear as strings; if defaultYear is
        // below 2010 the combo is empty.
        for (int year = 2010; year <= CalendarXml.defaultYear; year++)
        {
            fYears.add(String.valueOf(year));
        }
        fromYearCombo = new JComboBox(fYears);
        // The listener is added before the preselection below, so that call notifies it whenever
        // the selected year differs from the first item.
        fromYearCombo.addItemListener(new FromYearChangeListener(this));
        // Matching uses string equality; if the year is not among the items, the selection stays
        // on the first item.
        fromYearCombo.setSelectedItem("" + fromYear);
        
        // from month
        Vector fMonths = new Vector();
        // Twelve names for indexes 0 to 11, so a combo's selected index equals the 0-based month
        // used in the keys.
        for (int month = 0; month <= 11; month++)
        {
            fMonths.add(bundle.getString(
                "myCalendarFrame.month" + String.valueOf(month)));
        }
        fromMonthCombo = new JComboBox(fMonths);
        fromMonthCombo.addItemListener(new FromMonthChangeListener(this));
        fromMonthCombo.setSelectedIndex(fromMonth);
        JPanel rangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        rangePanel.add(rangeButton);
        rangePanel.add(fromYearCombo);
        rangePanel.add(fromMonthCombo);
        
        // add the to label
        toLabel = new JLabel(bundle.getString("pbcf.to"));
        rangePanel.add(toLabel);
        
        // add the to fields
        // to year
        Vector tYears = new Vector();
        // To years use the same 2010 to defaultYear range as the from years.
        for (int year = 2010; year <= CalendarXml.defaultYear; year++)
        {
            tYears.add(String.valueOf(year));
        }
        toYearCombo = new JComboBox(tYears);
        toYearCombo.addItemListener(new ToYearChangeListener(this));
        toYearCombo.setSelectedItem("" + toYear);
        
        // to month
        Vector tMonths = new Vector();
        for (int month = 0; month <= 11; month++)
        {
            tMonths.add(bundle.getString(
                "myCalendarFrame.month" + String.valueOf(month)));
        }
        toMonthCombo = new JComboBox(fMonths);
        toMonthCombo.addItemListener(new ToMonthChangeListener(this));
        // toMonth came from the last list key, so the to side starts at the list's final month.
        toMonthCombo.setSelectedIndex(toMonth);
        rangePanel.add(toYearCombo);
        rangePanel.add(toMonthCombo);
        
        // now add the panel
        contentPanel.add(rangePanel);
        
        // ok, disable from, to
        allButton.setSelected(true);
        // "All" is the default, so the range combos start disabled, as AllPagesListener also
        // leaves them.
        fromYearCombo.setEnabled(false);
        fromMonthCombo.setEnabled(false);
        toYearCombo.setEnabled(false);
        toMonthCombo.setEnabled(false);
        
        // Must follow the combo setup, because preselecting the combos fires change listeners such
        // as ToYearChangeListener, which overwrite both indexes. A list of 14 keys gives a default
        // range of 0 to 13.
        startIndex = 0;
        endIndex = months.size() - 1;
        
        // set title
        setTitle(bundle.getString("printPageFrame.selectMonth" + title));
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // layout the buttons
        Container cpane = getContentPane();
        JPanel buttonPanel = new JPanel();
        JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton = new JButton(bundle.getString("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(okListener);
        gridPanel.add(okButton);
        JButton cancelButton = new JButton(bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        gridPanel.add(cancelButton);
        buttonPanel.add(gridPanel);
        cpane.add(buttonPanel, BorderLayout.SOUTH);
        pack();
        
        // check the size
        int pwidth = getWidth() + 20;
        int pheight = getHeight();
        if (pwidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
        {
            pwidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (pheight > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
        {
            pheight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        // Only the size matters here; the calls below replace the position.
        setBounds(0, 0, pwidth, pheight);
        setResizable(true);
        setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2), 
            (parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
        // Centres the dialog on the parent frame, overriding the position set on the line above.
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    
    /**
     * Returns whether this dialog was closed by clicking ok.
     * @return Whether this dialog was closed by clicking ok.
     */
    public final boolean isConfirmed()
    {
        return confirmed;
    }
    
    /**
     * Confirms range
     */
    final void confirmRange()
    {
        // -1 at either end means the chosen from or to key is not in the list; the message appears
        // and the dialog stays open.
        if (startIndex == -1 || endIndex == -1)
        {
        // display required error mesg
            String[] messages =
            {
                bundle.getString("myCalendarFrame.invalidRange")
            };
            MessageDialog msgDlg = new MessageDialog(this, bundle, 
                bundle.getString("printPageFrame.selectMonth" + title), 
                bundle.getString("printPageFrame.selectMonth" + title), 
                messages, null, IconLoader.loadIcon("images/info32.png"));
            msgDlg.setVisible(true);
            return;
        }
        // Disposing the dialog lets the blocked setVisible call in setup return to the caller.
        this.dispose();
    }

    /**
     * Returns the end index.
     * @return this.endIndex.
     */
    public final int getEndIndex()
    {
        return this.endIndex;
    }

    
    /**
     * Returns the start index.
     * @return this.startIndex.
     */
    public final int getStartIndex()
    {
        return this.startIndex;
    }

    /**
     * These three accessors return the same values as isConfirmed, getStartIndex and getEndIndex.
     */
    public final boolean isApproved() { return isConfirmed(); }
    public final int getRangeStart() { return getStartIndex(); }
    public final int getRangeEnd() { return getEndIndex(); }
}
