package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.calendar.config.Holiday;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/** Create and edit a holiday.
 *
 */
final class HolidayEditDialog extends javax.swing.JDialog {
    /**
     * The frame that created this dialog.
     */
    javax.swing.JFrame parentFrame;
    /**
     * Translation resources.
     */
    Messages bundle;
    /**
     * <code>true</code> iff the user saved the data.
     */
    boolean saved;
    /**
     * The date of the holiday as entered.
     */
    Timestamp date;
    /**
     * Name of the holiday.
     */
    String holidayName;
    /**
     * Text field for the name of the holiday.
     */
    javax.swing.JTextField nameField;
    /**
     * Callback to save the data.
     */
    java.awt.event.ActionListener saveListener = new HolidaySaveListener(this);
    /**
     * Callback to cancel the dialog.
     */
    java.awt.event.ActionListener cancelListener = new HolidayCancelListener(this);

    /** Return the result. {@code True} if the user saved the
     * configuration, else {@code false}.
     *
     * @return {@code true} if the user saved the data, else {@code
     * false}.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Return the name.
     *
     * @return the name
     */
    @Override
    public String getName() {
        return holidayName;
    }

    /**
     * Return the date.
     *
     * @return the date
     */
    public Timestamp getDate() {
        return date;
    }

    /**
     * Create a new instance of the dialog.
     *
     * @param parent the frame that creates the dialog
     * @param bundle translation resources
     */
    private HolidayEditDialog(final javax.swing.JFrame parent, final Messages bundle) {
        this(parent, bundle, new Holiday());
    }

    /**
     * Create a new instance of the dialog.
     *
     * @param parent the frame that creates the dialog
     * @param bundle translation resources
     * @param holiday the holiday to create or edit
     */
    private HolidayEditDialog(final javax.swing.JFrame parent, final Messages bundle, final Holiday holiday) {
        super(parent, "", true);
        javax.swing.JRootPane rootPane = getRootPane();
        rootPane.getInputMap(
                javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new EditEscapeAction(this));
        saved = false;
        parentFrame  = parent;
        this.bundle = bundle;
        holidayName = holiday.getName();
        date = holiday.getDate();
    }

    /**
     * Validate the name; if it is given, take it over and close the dialog.
     */
    void saveHoliday() {
        if (nameField.getText().trim().length() == 0) {
            String[] mesg = new String[1];
            mesg[0] = bundle.getString("stampFrame.stampRequired");
            MessageDialog dialog =
                new MessageDialog(parentFrame, bundle, bundle.getString("stampFrame.stamp"),
                                  bundle.getString("stampFrame.stamp"), mesg, null,
                                  IconLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            saved = false;
            return;
        }
        try {
            holidayName = nameField.getText().trim();
            saved = true;
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package access to the private constructor; the last argument is ignored.
     *
     * @param parent the frame that creates the dialog
     * @param bundle translation resources
     * @param accessTag ignored
     */
    HolidayEditDialog(final javax.swing.JFrame parent, final Messages bundle, final byte accessTag) {
        this(parent, bundle);
    }

    /**
     * Build the user interface and show the dialog.
     */
    void buildUi() {
        setTitle(bundle.getString("holidayFrame.holiday"));
        JPanel panel = new JPanel(new ColumnLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(bundle.getString("holidayFrame.name")));
        nameField = new JTextField(20);
        nameField.setText(holidayName);
        panel.add(nameField);
        panel.add(new JLabel(bundle.getString("holidayFrame.date")));
        JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JTextField yearField = new JTextField(5);
        JTextField monthField = new JTextField(3);
        JTextField dayField = new JTextField(3);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        yearField.setText(calendar.get(Calendar.YEAR) + "");
        monthField.setText((calendar.get(Calendar.MONTH) + 1) + "");
        dayField.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        yearField.setEditable(false);
        monthField.setEditable(false);
        dayField.setEditable(false);
        datePanel.add(yearField);
        datePanel.add(new JLabel("-"));
        datePanel.add(monthField);
        datePanel.add(new JLabel("-"));
        datePanel.add(dayField);
        datePanel.add(new JLabel("(YYYY-MM-DD)"));
        JButton pickButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        pickButton.addActionListener(new DatePickListener(this, calendar, yearField, monthField, dayField));
        pickButton.setSize(20, 20);
        pickButton.setMargin(new Insets(0, 0, 0, 0));
        pickButton.setRequestFocusEnabled(false);
        pickButton.setToolTipText(bundle.getString("tip.pickDate"));
        datePanel.add(pickButton);
        panel.add(datePanel);
        getContentPane().add(panel, java.awt.BorderLayout.CENTER);
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton saveButton = new JButton(bundle.getString("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttonGrid.add(saveButton);
        JButton cancelButton = new JButton(bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        pack();
        setResizable(false);
        setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
                    (parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    /**
     * Package access to the private constructor; the last argument is ignored.
     *
     * @param parent the frame that creates the dialog
     * @param bundle translation resources
     * @param holiday the holiday to create or edit
     * @param accessTag ignored
     */
    HolidayEditDialog(final javax.swing.JFrame parent, final Messages bundle, final Holiday holiday,
            final byte accessTag) {
        this(parent, bundle, holiday);
    }
}
