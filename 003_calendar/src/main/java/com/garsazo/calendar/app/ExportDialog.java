/*
 * Collects a date selection for an export in a modal dialog and reports whether it was confirmed
 * and which range was chosen. The caller constructs the dialog with an export type, then calls
 * buildForExportType, which lays out the week form (two dates) or the day form (one date) and
 * blocks in setVisible until the dialog is disposed. Afterwards isConfirmed and the range getters
 * give the outcome. The select and cancel listeners hold this dialog, call confirmSelection or
 * dispose, and write the package-private confirmed field directly.
 */
package com.garsazo.calendar.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

// EXPORT DIALOG - allows date range selection for exports
public final class ExportDialog extends JDialog {

    // ----------------------- //
    // FIELDS                  //
    // ----------------------- //
    // References
    private JFrame owner;
    private Messages localizer;
    private ActionListener selectListener;
    private ActionListener cancelListener;

    // Vars
    int rangeEnd;
    /**
     * Package-private like the other range fields, so classes in this package can assign them
     * without setters; the getters below only read them.
     */
    int selectedIndex;
    /**
     * Starts false and is changed only through setFlag.
     */
    boolean flag;
    /**
     * Set only on the week path, to MainFrame.isRegistered as it is when the form is built; it
     * stays false for the day path.
     */
    boolean weekRange;
    private String exportType;
    /**
     * Read by the caller once the modal dialog closes; set true by confirmSelection after
     * validation and false by the cancel listener.
     */
    boolean confirmed;
    /**
     * Zero means no date has been picked, and confirmSelection refuses to close the dialog while
     * it is still zero.
     */
    int rangeStart;

    // ----------------------- //
    // CONSTRUCTOR             //
    // ----------------------- //
    public ExportDialog(JFrame owner, Messages localizer, String exportType) {
        // Modal with an empty title: setVisible(true) in buildForExportType blocks the caller
        // until dispose, and the real title is set once the type is known.
        super(owner, "", true);
        flag = false;
        weekRange = false;
        confirmed = false;

        // Listeners and references
        selectListener = new ExportSelectListener(this);
        // Both listeners are created once here and attached to new buttons each time buildButtons
        // runs.
        cancelListener = new ExportCancelListener(this);
        this.owner = owner;
        this.localizer = localizer;
        this.exportType = exportType;
    }


    // ----------------------- //
    // LAYOUT RENDERING        //
    // ----------------------- //
    // Builds & shows export dialog based on selected type (week vs day)
    public final void buildForExportType() {

        // ----------------------- //
        // BUILD IF TYPE = week    //
        // ----------------------- //
        if (exportType.equalsIgnoreCase("SCL_TYPE_WEEK")) {
            // The registration state is copied at build time, so a later change in MainFrame is
            // not seen by this dialog.
            weekRange = MainFrame.isRegistered;

            // Setup dialogue
            final JPanel textPanel = new JPanel();
            textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.PAGE_AXIS));
            textPanel.add(AppHelpers.createLocalizedMessagePanel(localizer, "myCalendarFrame.setDate"));
            final JPanel textFieldPanel_2 = new JPanel(new FormLayout());
            textFieldPanel_2.add(new JLabel(localizer.getString("myCalendarFrame.date") + " : "));
            final JPanel dateFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            // Two triples of year, month and day fields: the first set holds the range start and
            // the _2 set the range end, in the order shown by the YYYY/MM/DD hint.
            final JTextField yearField = new JTextField(5);
            final JTextField monthField = new JTextField(3);
            final JTextField dateField = new JTextField(3);
            final JTextField yearField_2 = new JTextField(5);
            final JTextField monthField_2 = new JTextField(3);
            final JTextField dateField_2 = new JTextField(3);
            yearField.setText("");
            monthField.setText("");
            dateField.setText("");
            yearField_2.setText("");
            monthField_2.setText("");
            dateField_2.setText("");

            // Open blank allowing the user to select range
            yearField.setEditable(false);
            // All six fields are read-only, so the dates can only be filled by code holding the
            // fields, such as the navigation listener below.
            monthField.setEditable(false);
            dateField.setEditable(false);
            yearField_2.setEditable(false);
            monthField_2.setEditable(false);
            dateField_2.setEditable(false);
            dateFieldsPanel.add(yearField);
            dateFieldsPanel.add(new JLabel("/"));
            dateFieldsPanel.add(monthField);
            dateFieldsPanel.add(new JLabel("/"));
            dateFieldsPanel.add(dateField);
            dateFieldsPanel.add(new JLabel(localizer.getString("myCalendarFrame.to")));
            dateFieldsPanel.add(yearField_2);
            dateFieldsPanel.add(new JLabel("/"));
            dateFieldsPanel.add(monthField_2);
            dateFieldsPanel.add(new JLabel("/"));
            dateFieldsPanel.add(dateField_2);
            dateFieldsPanel.add(new JLabel("(YYYY/MM/DD)"));
            final JButton navigateButton = new JButton(IconLoader.getIcon("images/calendar16.png"));
            navigateButton.setToolTipText(localizer.getString("tip.pickDate"));
            // The listener gets this dialog and all six fields, so it can both show the picked
            // range and reach the dialog's package-private state.
            navigateButton.addActionListener(
                    new WeekNavigationListener(this, yearField, monthField, dateField, yearField_2, monthField_2, dateField_2));
            // Clicking the picker button does not take focus from the current component.
            navigateButton.setRequestFocusEnabled(false);
            dateFieldsPanel.add(navigateButton);

            // Configure layout
            textFieldPanel_2.add(dateFieldsPanel);
            textPanel.add(textFieldPanel_2);
            this.setTitle(localizer.getString("menu.export"));
            // Unlike the day path, the text panel is wrapped by ButtonPanels before going into the
            // center of the content pane.
            getContentPane().add(ButtonPanels.wrapComponent(textPanel), "Center");
            getContentPane().add(buildButtons(), "South");
            // pack sizes the dialog to its preferred size before it is locked against resizing and
            // positioned.
            pack();
            this.setResizable(false);
            // Centers by screen size minus half the owner's size, then setLocationRelativeTo
            // repositions relative to the owner; owner must be non-null for both calls.
            this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                    owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
            this.setLocationRelativeTo(owner);
            // Because the dialog is modal, this call returns only after dispose.
            this.setVisible(true);

        } else if (exportType.equalsIgnoreCase("SCL_TYPE_DAY")) {

            // -------------------------- //
            // BUILD IF TYPE = day        //
            // -------------------------- //
            // Setup dialogue
            final JPanel textPanel_2 = new JPanel();
            textPanel_2.setLayout(new BoxLayout(textPanel_2, BoxLayout.PAGE_AXIS));
            textPanel_2.add(AppHelpers.createLocalizedMessagePanel(localizer, "myCalendarFrame.setDate"));
            final JPanel textFieldPanel_2 = new JPanel(new FormLayout());
            textFieldPanel_2.add(new JLabel(localizer.getString("myCalendarFrame.date") + " : "));
            final JPanel dateFieldsPanel_2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
            final JTextField yearField = new JTextField(5);
            final JTextField monthField = new JTextField(3);
            final JTextField dateField = new JTextField(3);
            yearField.setText("");
            monthField.setText("");
            dateField.setText("");

            // Open blank
            yearField.setEditable(false);
            monthField.setEditable(false);
            dateField.setEditable(false);
            dateFieldsPanel_2.add(yearField);
            dateFieldsPanel_2.add(new JLabel("/"));
            dateFieldsPanel_2.add(monthField);
            dateFieldsPanel_2.add(new JLabel("/"));
            dateFieldsPanel_2.add(dateField);
            dateFieldsPanel_2.add(new JLabel("(YYYY/MM/DD)"));
            final JButton navigateButton = new JButton(IconLoader.getIcon("images/calendar16.png"));
            navigateButton.setToolTipText(localizer.getString("tip.pickDate"));
            // The day form has a single date triple, and a different listener receives only those
            // three fields.
            navigateButton.addActionListener(new DateFieldsRefreshListener(this, yearField, monthField, dateField));
            navigateButton.setRequestFocusEnabled(false);
            dateFieldsPanel_2.add(navigateButton);

            // Configure layout
            textFieldPanel_2.add(dateFieldsPanel_2);
            textPanel_2.add(textFieldPanel_2);
            this.setTitle(localizer.getString("menu.export"));
            // Here the text panel goes into the center unwrapped.
            getContentPane().add(textPanel_2, "Center");
            getContentPane().add(buildButtons(), "South");
            pack();
            this.setResizable(false);
            this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                    owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
            this.setLocationRelativeTo(owner);
            this.setVisible(true);
        }
    }

    // BUTTON PANEL CREATION
    private JPanel buildButtons() {
        // Each call builds a fresh Select and Cancel pair that shares the listener instances from
        // the constructor.
        final JButton selectButton = new JButton(localizer.getString("button.select"));
        selectButton.setIcon(IconLoader.getIcon("images/ok16.png"));
        selectButton.addActionListener(selectListener);
        final JButton cancelButton = new JButton(localizer.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        return ButtonPanels.buttonPanel(selectButton, cancelButton);
    }

    // Getters //
    public final boolean isConfirmed() {
        return confirmed;
    }

    // ----------------------- //
    // EVENT RESPONSE          //
    // ----------------------- //
    // Validate export range and confirm dialog
    final void confirmSelection() {

        // VALIDATION - valid range
        if (exportType.equalsIgnoreCase("SCL_TYPE_WEEK") && rangeStart == 0) {
            // Type matching ignores case, so "scl_type_week" also counts; the week and day checks
            // differ only in the message key, and both use newCalendar as title and heading. A
            // type that is neither skips both checks and is confirmed at once.
            final String[] message = { localizer.getString("myCalendarFrame.invalidRange") };
            AppUtils.showMessage(this, localizer.getString("myCalendarFrame.newCalendar"), localizer.getString("myCalendarFrame.newCalendar"), message);
            return;
        }

        // VALIDATION - valid day
        if (exportType.equalsIgnoreCase("SCL_TYPE_DAY") && rangeStart == 0) {
            final String[] message = { localizer.getString("myCalendarFrame.invalidDate") };
            AppUtils.showMessage(this, localizer.getString("myCalendarFrame.newCalendar"), localizer.getString("myCalendarFrame.newCalendar"), message);
            return;
        }

        // confirmed is set before dispose so the caller, released from setVisible, already sees
        // true.
        confirmed = true;
        dispose();
    }

    // ----------------------- //
    // GETTERS                 //
    // ----------------------- //
    // ALL GETTERS
    public final int getRangeStart() {
        return rangeStart;
    }

    public final int getRangeEnd() {
        return rangeEnd;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    // ----------------------- //
    // SETTERS                 //
    // ----------------------- //
    // SET FLAG
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

}
