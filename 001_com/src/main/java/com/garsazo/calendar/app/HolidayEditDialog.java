package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.Holiday;

/**
 * Dialog for adding or editing a holiday.
 *
 */
final class HolidayEditDialog extends JDialog {

    /**
     * The parent frame.
     */
    private JFrame parent;

    /**
     * The resource bundle.
     */
    private Messages bundle;

    /**
     * Whether the user has confirmed the dialog.
     */
    boolean confirmed;

    /**
     * The holiday name text field.
     */
    private JTextField nameField;

    /**
     * The holiday name.
     */
    private String name;

    /**
     * The holiday date.
     */
    Timestamp date;

    /**
     * Action listener for the save button.
     */
    private ActionListener saveListener = new HolidayEditSaveListener(this);

    /**
     * Action listener for the cancel button.
     */
    private ActionListener cancelListener = new HolidayEditCancelListener(this);

    /**
     * Creates a new HolidayEditDialog for a new holiday.
     *
     * @param parentFrame
     *            the parent frame
     * @param rb
     *            the resource bundle
     */
    HolidayEditDialog(final JFrame parentFrame, final Messages rb) {
        this(parentFrame, rb, new Holiday());
    }

    /**
     * Build the user interface
     */
    final void buildUi() {
        // set a title with default message
        this.setTitle(this.bundle.getString("holidayFrame.holiday"));

        // now add the text fields for name and date
        JPanel componentPanel = new JPanel(new FormLayout());
        componentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        componentPanel.add(new JLabel(this.bundle.getString("holidayFrame.name")));
        this.nameField = new JTextField(20);
        this.nameField.setText(this.name);
        componentPanel.add(this.nameField);
        componentPanel.add(new JLabel(this.bundle.getString("holidayFrame.date")));
        // make a panel to hold all of the components
        JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        JTextField dateYearField = new JTextField(5);
        JTextField dateMonthField = new JTextField(3);
        JTextField dateDayField = new JTextField(3);

        // get information from the date
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.date.getTime());
        dateYearField.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        dateMonthField.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        dateDayField.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        dateYearField.setEditable(false);
        dateMonthField.setEditable(false);
        dateDayField.setEditable(false);
        datePanel.add(dateYearField);
        datePanel.add(new JLabel("-"));
        datePanel.add(dateMonthField);
        datePanel.add(new JLabel("-"));
        datePanel.add(dateDayField);
        datePanel.add(new JLabel("(YYYY-MM-DD)"));
        JButton calendarButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        calendarButton.addActionListener(new DatePickerListener(this, calendar, dateYearField, dateMonthField, dateDayField));
        calendarButton.setSize(20, 20);
        calendarButton.setMargin(new Insets(0, 0, 0, 0));
        calendarButton.setRequestFocusEnabled(false);
        calendarButton.setToolTipText(this.bundle.getString("tip.pickDate"));
        datePanel.add(calendarButton);

        componentPanel.add(datePanel);
        // add the text fields panel to the main content area
        this.getContentPane().add(componentPanel, BorderLayout.CENTER);

        // now add the buttons (ok, cancel) to a panel
        Container contentPane = this.getContentPane();
        HolidayEditDialog dialog = this;
        JPanel southPanel = new JPanel();
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton jButton = new JButton(dialog.bundle.getString("button.save"));
        jButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        jButton.addActionListener(dialog.saveListener);
        buttonPanel.add(jButton);
        JButton jButton2 = new JButton(dialog.bundle.getString("button.cancel"));
        jButton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        jButton2.addActionListener(dialog.cancelListener);
        buttonPanel.add(jButton2);
        southPanel.add(buttonPanel);
        contentPane.add(southPanel, BorderLayout.SOUTH);
        pack();
        setResizable(false);
        setLocation(parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2, parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);
        setLocationRelativeTo(this.parent);
        setVisible(true);
    }

    /**
     * @return whether the user confirmed the dialog
     */
    public final boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Validate the user input and save if valid.
     */
    final void validateAndSave() {
        // check to make sure they entered something in for the name
        if (this.nameField.getText().trim().length() == 0) {
            String[] message = {
                this.bundle.getString("stampFrame.stampRequired")
            };
            MessageDialog messageDialog = new MessageDialog(this.parent, this.bundle, this.bundle.getString("stampFrame.stamp"), this.bundle.getString("stampFrame.stamp"), message, null, IconLoader
                .loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            this.confirmed = false;
        } else {
            Exception ex = null;
            try {
                this.name = this.nameField.getText().trim();
                // mark the dialog as confirmed
                this.confirmed = true;
                // dispose of this dialog
                this.dispose();
            } catch (Exception e) {
                ex = e;
                ex.printStackTrace();
            }
        }
    }

    /**
     * Return the user input name.
     *
     * @return the user input name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Return the user input date.
     *
     * @return the user input date
     */
    public final Timestamp getDate() {
        return this.date;
    }

    /**
     * Constructor for ability to edit a holiday.
     *
     * @param parentFrame
     *            the parent frame
     * @param rb
     *            the resource bundle
     * @param holiday
     *            the holiday to be edited
     */
    HolidayEditDialog(final JFrame parentFrame, final Messages rb, final Holiday holiday) {
        super(parentFrame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap aMap = rootPane.getActionMap();

        aMap.put("escape", new HolidayEditEscapeAction(this));
        this.confirmed = false;
        // set the member variable(s)
        this.parent = parentFrame;
        this.bundle = rb;
        this.name = holiday.getName();
        this.date = holiday.getDate();
    }
}
