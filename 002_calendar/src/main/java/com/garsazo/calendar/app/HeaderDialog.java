/*
 * Lets the user edit three header texts that are stored as named records in the calendar database.
 * The constructor opens a connection, loads each record by name into headerLeft, headerCenter and
 * headerRight, and installs the save, cancel and Escape handlers. buildUi must be called
 * afterwards, because it copies those fields into text fields whose document listeners are handed
 * this same dialog. The modal dialog blocks inside buildUi until it is closed. saveHeaders writes
 * the three fields back, commits and sets saved, which callers read through isSaved once buildUi
 * returns.
 */
package com.garsazo.calendar.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/** Editor for the left, center and right header texts. The values are
 * loaded and stored under the names <code>HEADER_L</code>,
 * <code>HEADER_C</code> and <code>HEADER_R</code>.
 *
 */
public final class HeaderDialog extends javax.swing.JDialog {
    /**
     * The frame that created this dialog.
     */
    private javax.swing.JFrame parentFrame;
    /**
     * Translation resources.
     */
    private Messages bundle;
    /**
     * <code>true</code> iff the configuration was actually saved.
     */
    boolean saved;
    /**
     * The value of the left text.
     */
    String headerLeft = "";
    /**
     * The value of the center text.
     */
    String headerCenter = "";
    /**
     * The value of the right text.
     */
    String headerRight = "";
    /**
     * Callback to save the header values.
     */
    private ActionListener saveListener;
    /**
     * Callback to cancel the header editor.
     */
    private ActionListener cancelListener;

    /**
     * Create the dialog. Load configuration from the database.
     *
     * @param parent the frame that creates the dialog
     * @param bundle the translation resources
     *
     */
    public HeaderDialog(final javax.swing.JFrame parent, final Messages bundle) {
        // Modal, with an empty title; the real title is set in buildUi from the bundle.
        super(parent, "", true);
        saveListener = new HeaderSaveListener(this);
        cancelListener = new HeaderCancelListener(this);
        javax.swing.JRootPane rootPane = getRootPane();
        // Binding Escape in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map lets the key reach the
        // dialog while any of its text fields has focus; the name escape links this input entry to
        // the action registered on the next statement.
        rootPane.getInputMap(
                javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new HeaderEscapeAction(this));
        // Starts false so that a dialog closed without saving reports nothing saved.
        saved = false;
        parentFrame  = parent;
        this.bundle = bundle;
        try {
            Connection con = AppUtil.openCalendarDatabase();
            // One record object is reused for all three names; each setName followed by load
            // fetches the value stored under that name.
            LicenseRecord licenseRecord = new LicenseRecord();
            licenseRecord.setName("HEADER_L");
            licenseRecord.load(con);
            // Only a non-empty stored value replaces the field, so an empty value leaves the field
            // at its initial empty string.
            if (licenseRecord.getValue().length() > 0) {
                headerLeft = licenseRecord.getValue();
            }
            licenseRecord.setName("HEADER_C");
            licenseRecord.load(con);
            if (licenseRecord.getValue().length() > 0) {
                headerCenter = licenseRecord.getValue();
            }
            licenseRecord.setName("HEADER_R");
            licenseRecord.load(con);
            if (licenseRecord.getValue().length() > 0) {
                headerRight = licenseRecord.getValue();
            }
            con.close();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Build the user interface.
     */
    public void buildUi() {
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.setLayout(new javax.swing.BoxLayout(panel, javax.swing.BoxLayout.PAGE_AXIS));
        panel.add(AppUtil.createMessagePanel(bundle, "textMesg.header"));
        javax.swing.JPanel paramPanel = new javax.swing.JPanel();
        paramPanel.setLayout(new javax.swing.BoxLayout(paramPanel, javax.swing.BoxLayout.PAGE_AXIS));
        // ColumnLayout receives a label and then its field panel, three times, in the order left,
        // center, right.
        javax.swing.JPanel propertiesPanel = new javax.swing.JPanel(new ColumnLayout());
        propertiesPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        propertiesPanel.add(new javax.swing.JLabel(bundle.getString("preferencesFrame.headerLeft")
                + " : "));
        javax.swing.JPanel leftPanel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        // Each field is 30 columns wide and starts with the value loaded in the constructor; its
        // document listener is given both this dialog and the field.
        javax.swing.JTextField leftTextField = new javax.swing.JTextField(30);
        leftTextField.setText(headerLeft);
        leftTextField.getDocument().addDocumentListener(new HeaderLeftListener(this, leftTextField));
        leftPanel.add(leftTextField);
        propertiesPanel.add(leftPanel);
        propertiesPanel.add(new javax.swing.JLabel(bundle.getString("preferencesFrame.headerCenter")
                + " : "));
        javax.swing.JPanel centerPanel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        javax.swing.JTextField centerTextField = new javax.swing.JTextField(30);
        centerTextField.setText(headerCenter);
        centerTextField.getDocument().addDocumentListener(new HeaderCenterListener(this, centerTextField));
        centerPanel.add(centerTextField);
        propertiesPanel.add(centerPanel);
        propertiesPanel.add(new javax.swing.JLabel(bundle.getString("preferencesFrame.headerRight")
                + " : "));
        javax.swing.JPanel rightPanel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        javax.swing.JTextField rightTextField = new javax.swing.JTextField(30);
        rightTextField.setText(headerRight);
        rightTextField.getDocument().addDocumentListener(new HeaderRightListener(this, rightTextField));
        rightPanel.add(rightTextField);
        propertiesPanel.add(rightPanel);
        paramPanel.add(propertiesPanel);
        panel.add(paramPanel);
        setTitle(bundle.getString("preferencesFrame.header"));
        getContentPane().add(panel, java.awt.BorderLayout.CENTER);
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        // One row with two equal cells and 5 pixel gaps, so Save and Cancel get the same width.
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
        // pack sizes the dialog to its contents before it is positioned.
        pack();
        setResizable(true);
        setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
                    (parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
        setLocationRelativeTo(parentFrame);
        // For a modal dialog this call blocks until the dialog is hidden or disposed, so the
        // caller can read isSaved as soon as buildUi returns.
        setVisible(true);
    }

    /**
     * Return the result. `True' if the user saved the configuration, else
     * `false'.
     *
     * @return `true' if the user saved the data, else `false'.
     */
    public boolean isSaved() {
        // Stays false unless saveHeaders got as far as its commit.
        return saved;
    }

    /**
     * Store the values of the three header elements and close the dialog.
     */
    void saveHeaders() {
        // The three values are written left, center, right on one connection and made permanent by
        // the single commit below.
        try {
            Connection con = AppUtil.openCalendarDatabase();
            LicenseRecord licenseRecord = new LicenseRecord();
            licenseRecord.setName("HEADER_L");
            licenseRecord.setValue(headerLeft);
            licenseRecord.save(con);
            licenseRecord.setName("HEADER_C");
            licenseRecord.setValue(headerCenter);
            licenseRecord.save(con);
            licenseRecord.setName("HEADER_R");
            licenseRecord.setValue(headerRight);
            licenseRecord.save(con);
            con.commit();
            con.close();
            // saved is set and the dialog disposed only after the commit succeeds; if any step
            // throws, the error is printed, saved stays false and the dialog remains open for
            // another attempt.
            saved = true;
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
