/*
 * Modal dialog for composing a new calendar event. The constructor records the owner, messages,
 * start time and allowed year-month range, and prepares the font-size popup. buildUi then lays out
 * a rich-text editor whose ColorRunsListener mirrors text and color runs into event, a formatting
 * toolbar routed to fontListener, read-only start and end date rows with picker buttons, and
 * repeat combos. Escape runs CloseAction, leaving confirmed false; validateInput sets confirmed
 * true and disposes the dialog only when all checks pass. Callers construct the dialog, call
 * buildUi (which blocks while it is up), then check isConfirmed and read getEvent or
 * toEventRecord.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

import com.garsazo.calendar.data.CalendarEvent;
import com.garsazo.calendar.data.EventRecord;
import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;
import com.garsazo.calendar.printing.RichTextPane;
import com.garsazo.calendar.printing.ScrollPanel;
import com.garsazo.calendar.printing.ToolBarBase;
import com.garsazo.calendar.printing.ToolBarButton;

public final class NewEventDialog extends JDialog {
    JFrame ownerFrame;

    Messages messages;

    boolean recurring = false;

    /**
     * Stays false until validateInput accepts the input. CloseAction writes false directly, and
     * isConfirmed reports the value to the caller.
     */
    boolean confirmed;

    private ActionListener okListener = new EventOkListener(this);

    private ActionListener cancelListener = new EventCancelListener(this);

    RichTextHelper helper = new RichTextHelper();

    Timestamp startTime;

    Timestamp endTime;

    /**
     * Receives text and color runs from ColorRunsListener on every edit and its color from
     * setEventColor; getEvent and toEventRecord hand it out.
     */
    CalendarEvent event;

    /**
     * Created in buildUi, so it is null until then; ColorRunsListener reads its text.
     */
    RichTextPane editor;

    /**
     * Popup listing seven font sizes. It is built in the constructor, so it exists before buildUi
     * adds the toolbar.
     */
    JPopupMenu fontMenu;

    /**
     * Shared handler for the font menu and every toolbar button. It is created in the constructor
     * because buildUi passes it to each button.
     */
    private FontSizeListener fontListener;

    /**
     * Allowed event range parsed from the constructor's start and end range strings; validateInput
     * checks against it.
     */
    private int rangeStartYear;

    private int rangeStartMonth;

    private int rangeEndYear;

    private int rangeEndMonth;

    /**
     * Never assigned in this class. Being package-visible, they can be set by other classes in the
     * package; otherwise they default to 0.
     */
    int alignment;

    int fontSize;

    public NewEventDialog(JFrame ownerFrame, Messages messages, Timestamp startTime, String startRange, String endRange, boolean recurring) {
        super(ownerFrame, "", true /* modal */);

        // Binds Escape on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it fires
        // whichever child holds focus and runs CloseAction.
        JRootPane rootPane = getRootPane();

        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseAction(this));

        // Starts false, so closing without passing validateInput reports not confirmed.
        confirmed = false;

        this.ownerFrame = ownerFrame;
        this.messages = messages;
        this.recurring = recurring;
        this.startTime = startTime;
        // endTime starts as the very same object as startTime. Until one of them is replaced,
        // start equals end and the start-after-end check cannot fail.
        this.endTime = startTime;

        // Range strings must hold a dash: "12-4" gives year 12 and month 4. Without a dash, toks
        // has one element and toks[1] throws ArrayIndexOutOfBoundsException; non-numeric parts
        // throw NumberFormatException.
        String toks[] = startRange.split("-");
        rangeStartYear = Integer.parseInt(toks[0]);
        rangeStartMonth = Integer.parseInt(toks[1]);

        toks = endRange.split("-");
        rangeEndYear = Integer.parseInt(toks[0]);
        rangeEndMonth = Integer.parseInt(toks[1]);

        // Fresh event held by this dialog; ColorRunsListener fills its text once the editor
        // exists.
        this.event = new CalendarEvent();

        this.fontListener = new FontSizeListener(this);
        this.fontMenu = new JPopupMenu();

        // Each item's action command carries a size number after "FONTSIZE-", from 16 down to 6,
        // and all seven items share fontListener.
        JMenuItem menuItem = new JMenuItem(this.messages.getString("button.larger"), null);
        menuItem.setActionCommand("FONTSIZE-16");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);

        menuItem = new JMenuItem(this.messages.getString("button.large"), null);
        menuItem.setActionCommand("FONTSIZE-14");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);

        menuItem = new JMenuItem(this.messages.getString("button.normal"), null);
        menuItem.setActionCommand("FONTSIZE-12");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);

        menuItem = new JMenuItem(this.messages.getString("button.small"), null);
        menuItem.setActionCommand("FONTSIZE-11");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);

        menuItem = new JMenuItem(this.messages.getString("button.smaller"), null);
        menuItem.setActionCommand("FONTSIZE-10");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);

        menuItem = new JMenuItem(this.messages.getString("button.mini"), null);
        menuItem.setActionCommand("FONTSIZE-8");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);

        menuItem = new JMenuItem(this.messages.getString("button.tiny"), null);
        menuItem.setActionCommand("FONTSIZE-6");
        menuItem.addActionListener(this.fontListener);
        this.fontMenu.add(menuItem);
    }

    /**
     * Must run after the constructor, which creates the fontListener and messages used throughout
     * here. It ends with setVisible(true), which blocks for this modal dialog until it is
     * disposed, so code after buildUi sees the final confirmed state.
     */
    public final void buildUi() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

        mainPanel.add(Browser.createMessageComponent(this.messages, "textMesg.recurring"));

        // The listener is attached before any text goes in, so every edit, including the first
        // keystroke, updates event.
        this.editor = new RichTextPane();
        this.editor.getDocument().addDocumentListener(new ColorRunsListener(this));

        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEADING));

        ToolBarBase base = new ToolBarBase();
        // Each toolbar button sends its own command string, such as INSERT_IMAGE or ALIGN_LEFT, to
        // the same fontListener, with its label taken from messages.
        ToolBarButton insertButton = base.createButton(
                IconLoader.loadIcon("images/insertImage.png"),
                "INSERT_IMAGE",
                this.messages.getString("tip.insertImage"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.insertImage"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/insertIcon.png"),
                "INSERT_ICON",
                this.messages.getString("tip.insertIcon"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.insertIcon"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/clear.png"),
                "CLEAR",
                this.messages.getString("tip.clear"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.clear"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/alignLeft24.png"),
                "ALIGN_LEFT",
                this.messages.getString("tip.alignLeft"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.alignLeft"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/alignCenter24.png"),
                "ALIGN_CENTER",
                this.messages.getString("tip.alignCenter"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.alignCenter"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/alignRight24.png"),
                "ALIGN_RIGHT",
                this.messages.getString("tip.alignRight"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.alignRight"));

        toolbar.add(insertButton);

        // Created with a null command, unlike the other buttons, and it also gets a
        // FontSizeButtonListener for mouse events.
        JButton fontSizeButton = base.createButton(
                IconLoader.loadIcon("images/fontSize.png"), null,
                this.messages.getString("tip.fontSize"), this.fontListener);
        fontSizeButton.setText(this.messages.getString("toolbar.fontSize"));
        fontSizeButton.addMouseListener(new FontSizeButtonListener(this));

        toolbar.add(fontSizeButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/bold.png"),
                "BOLD",
                this.messages.getString("tip.bold"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.bold"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/italic.png"),
                "ITALIC",
                this.messages.getString("tip.italic"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.italic"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/underline.png"),
                "UNDERLINE",
                this.messages.getString("tip.underline"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.underline"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/bgcolor24.png"),
                "BG_COLOR",
                this.messages.getString("tip.bgColor"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.bgcolor"));

        toolbar.add(insertButton);

        insertButton = base.createButton(
                IconLoader.loadIcon("images/textcolor24.png"),
                "TEXT_COLOR",
                this.messages.getString("tip.textColor"),
                this.fontListener);
        insertButton.setText(this.messages.getString("toolbar.textcolor"));

        toolbar.add(insertButton);

        mainPanel.add(toolbar);

        // The editor sits in a scroll panel with a preferred size of 100 by 150 pixels, which pack
        // uses for the initial layout.
        ScrollPanel scrollPanel = new ScrollPanel(this.editor);
        scrollPanel.setPreferredSize(new Dimension(100, 150));

        mainPanel.add(scrollPanel);

        JPanel dateRangePanel = new JPanel(new FormLayout());

        dateRangePanel.add(new JLabel(this.messages.getString("myCalendarFrame.startDate") + " : "));

        JPanel dpPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        JTextField startYearField = new JTextField(5);
        JTextField startMonthField = new JTextField(3);
        JTextField startDayField = new JTextField(3);

        // A Timestamp of 0 milliseconds is shown as blank fields rather than as the epoch date.
        if (this.startTime.getTime() == 0) {
            startYearField.setText("");
            startMonthField.setText("");
            startDayField.setText("");

        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.startTime.getTime());

            startYearField.setText("" + calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so one is added: a value of 0 is shown as 1.
            startMonthField.setText("" + (calendar.get(Calendar.MONTH) + 1));
            startDayField.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        }

        // The fields are read-only to typing; all three are handed to the picker button's
        // listener.
        startYearField.setEditable(false);
        startMonthField.setEditable(false);
        startDayField.setEditable(false);

        dpPanel.add(startYearField);
        dpPanel.add(new JLabel("-"));
        dpPanel.add(startMonthField);
        dpPanel.add(new JLabel("-"));
        dpPanel.add(startDayField);
        dpPanel.add(new JLabel("(YYYY-MM-DD)"));

        JButton pickDateButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
        pickDateButton.addActionListener(new StartDatePickerListener(this, startYearField, startMonthField, startDayField));
        // Clicking the picker button does not request focus, so focus stays on the current
        // component.
        pickDateButton.setRequestFocusEnabled(false);

        dpPanel.add(pickDateButton);
        dateRangePanel.add(dpPanel);

        dateRangePanel.add(new JLabel(this.messages.getString("myCalendarFrame.to") + " : "));

        dpPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        JTextField endYearField = new JTextField(5);
        JTextField endMonthField = new JTextField(3);
        JTextField endDayField = new JTextField(3);

        // Same blank-on-zero rule as the start row. Because endTime starts as startTime, both rows
        // first show the same values.
        if (this.endTime.getTime() == 0) {
            endYearField.setText("");
            endMonthField.setText("");
            endDayField.setText("");

        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.endTime.getTime());

            endYearField.setText("" + calendar.get(Calendar.YEAR));
            endMonthField.setText("" + (calendar.get(Calendar.MONTH) + 1));
            endDayField.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        }

        endYearField.setEditable(false);
        endMonthField.setEditable(false);
        endDayField.setEditable(false);

        dpPanel.add(endYearField);
        dpPanel.add(new JLabel("-"));
        dpPanel.add(endMonthField);
        dpPanel.add(new JLabel("-"));
        dpPanel.add(endDayField);
        dpPanel.add(new JLabel("(YYYY-MM-DD)"));

        pickDateButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
        pickDateButton.addActionListener(new EndDatePickerListener(this, endYearField, endMonthField, endDayField));
        pickDateButton.setRequestFocusEnabled(false);

        dpPanel.add(pickDateButton);
        dateRangePanel.add(dpPanel);

        dateRangePanel.add(new JLabel(this.messages.getString("myCalendarFrame.repeat") + " : "));

        // Four repeat counts and eight repeat units; each combo's ItemListener is built with the
        // dialog and that combo.
        Vector<String> repeatCountLabels = new Vector<String>();
        repeatCountLabels.add(this.messages.getString("myCalendarFrame.every"));
        repeatCountLabels.add(this.messages.getString("myCalendarFrame.everyTwo"));
        repeatCountLabels.add(this.messages.getString("myCalendarFrame.everyThree"));
        repeatCountLabels.add(this.messages.getString("myCalendarFrame.everyFour"));

        Vector<String> repeatUnitLabels = new Vector<String>();
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.day"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.week"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.month"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.year"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.mwf"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.tt"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.mtwtf"));
        repeatUnitLabels.add(this.messages.getString("myCalendarFrame.ss"));

        JComboBox repeatCountCombo = new JComboBox(repeatCountLabels);
        repeatCountCombo.addItemListener(new RepeatCountListener(this, repeatCountCombo));

        JComboBox repeatUnitCombo = new JComboBox(repeatUnitLabels);
        repeatUnitCombo.addItemListener(new RepeatUnitListener(this, repeatUnitCombo));

        JPanel rPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        rPanel.add(repeatCountCombo);
        rPanel.add(repeatUnitCombo);

        dateRangePanel.add(rPanel);

        /**
         *  Completed Date Range Panel
         */
        mainPanel.add(dateRangePanel);

        setIconImage(IconLoader.loadIcon("images/icon2.png").getImage());
        setTitle(this.messages.getString("myCalendarFrame.newEvent"));

        getContentPane().add(ButtonPanels.wrapComponent(mainPanel), BorderLayout.CENTER);

        JButton okButton = new JButton(this.messages.getString("button.add"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(this.okListener);

        JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);

        getContentPane().add(ButtonPanels.buttonPanel(okButton, cancelButton), BorderLayout.SOUTH);

        pack();
        // Focus is requested after pack, so typing goes to the editor when the dialog appears.
        this.editor.requestFocusInWindow();

        setResizable(false);

        setLocation(this.ownerFrame.getToolkit().getScreenSize().width / 2
                - this.ownerFrame.getWidth() / 2,
                this.ownerFrame.getToolkit().getScreenSize().height / 2
                        - this.ownerFrame.getHeight() / 2);
        // The final placement is centered on the owner frame.
        setLocationRelativeTo(this.ownerFrame);
        // Blocks here until the modal dialog is disposed or hidden.
        setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Checks run in order and stop at the first failure, which shows a message and leaves the
     * dialog open with confirmed unchanged. The order is empty text, start before the range, end
     * after the range, then start after end. Only when all pass is confirmed set true and the
     * dialog disposed.
     */
    final void validateInput() {
        // ColorRunsListener keeps the event text current, so this check sees what is typed in the
        // editor.
        if (this.event.getText().length() == 0) {
            AppUtils.showMessage(this,
                    this.messages.getString("myCalendarFrame.newEvent"),
                    this.messages.getString("myCalendarFrame.newEvent"),
                    new String[]{this.messages.getString("myCalendarFrame.pleaseSpecifyEvent")});
            return;
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(this.startTime.getTime());

        // && binds tighter than ||, so a date is rejected when its year is earlier, or when the
        // year matches and its MONTH value is smaller. With rangeStartYear 12 and rangeStartMonth
        // 4, year 12 with MONTH 3 fails and MONTH 4 passes.
        if ((startDate.get(Calendar.YEAR) < this.rangeStartYear) ||
                (startDate.get(Calendar.YEAR) == this.rangeStartYear) && (startDate.get(Calendar.MONTH) < this.rangeStartMonth)) {
            AppUtils.showMessage(this,
                    this.messages.getString("myCalendarFrame.newEvent"),
                    this.messages.getString("myCalendarFrame.newEvent"),
                    new String[]{this.messages.getString("myCalendarFrame.invalidEventRange")});
            return;
        }

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(this.endTime.getTime());

        // Mirror of the start check: a later year, or the same year with a larger MONTH value, is
        // out of range.
        if ((endDate.get(Calendar.YEAR) > this.rangeEndYear) ||
                (endDate.get(Calendar.YEAR) == this.rangeEndYear) && (endDate.get(Calendar.MONTH) > this.rangeEndMonth)) {
            AppUtils.showMessage(this,
                    this.messages.getString("myCalendarFrame.newEvent"),
                    this.messages.getString("myCalendarFrame.newEvent"),
                    new String[]{this.messages.getString("myCalendarFrame.invalidEventRange")});

        } else {
            // Compares full instants, so equal start and end, the state right after construction,
            // are accepted.
            if (startDate.after(endDate)) {
                AppUtils.showMessage(this,
                        this.messages.getString("myCalendarFrame.newEvent"),
                        this.messages.getString("myCalendarFrame.newEvent"),
                        new String[]{this.messages.getString("myCalendarFrame.invalidEventRange2")});

            } else {
                // Set before dispose, so a caller reading isConfirmed after buildUi returns sees
                // true.
                this.confirmed = true;
                dispose();
            }
        }
    }

    /**
     * The same color goes to the event and to the editor background.
     */
    public final void setEventColor(Color backgroundColor) {
        this.event.setColor(backgroundColor);
        this.editor.setBackground(backgroundColor);
    }

    /**
     * Colors the selection when there is one, otherwise the whole text, and moves the caret to 0
     * in every branch. A selection from 2 to 5 colors 2 through 4, because the end passed is
     * getSelectionEnd() - 1; with no selection over six characters, the range passed is 0 to 6.
     */
    public final void applyTextColor(Color textColor) {
        if (this.event.getText().length() > 0) {
            if (this.editor.getSelectionStart() != this.editor.getSelectionEnd()) {
                this.editor.applyColor(
                        this.editor.getSelectionStart(),
                        this.editor.getSelectionEnd() - 1,
                        textColor);

                this.editor.setCaretPosition(0);

            } else {
                this.editor.applyColor(
                        0,
                        this.event.getText().length(),
                        textColor);

                this.editor.setCaretPosition(0);
            }

        } else {
            // With empty event text, applyColor still runs with the range 0 to 0.
            this.editor.applyColor(
                    0,
                    this.event.getText().length(),
                    textColor);

            this.editor.setCaretPosition(0);
        }
    }

    public final CalendarEvent getEvent() {
        return this.event;
    }

    public final Timestamp getEndTime() {
        return this.endTime;
    }

    public final Timestamp getStartTime() {
        return this.startTime;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    /**
     * Reads the fields at call time, so calling it after buildUi returns captures the final event,
     * times, font size and alignment.
     */
    public final EventRecord toEventRecord() {
        EventRecord record = new EventRecord();
        record.setEvent(this.event);
        record.setStartTime(this.startTime);
        record.setEndTime(this.endTime);
        record.setFontSize(this.fontSize);
        record.setAlignment(this.alignment);

        return record;
    }
}
