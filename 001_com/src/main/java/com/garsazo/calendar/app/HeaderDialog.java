/*
 * Modal dialog for editing three header strings (left, center, right) stored in the database under
 * the keys HEADER_L, HEADER_C and HEADER_R. The constructor reads the stored values into
 * package-visible fields. buildAndShow builds one 30-column text field per value, prefilled from
 * those fields, and blocks while the dialog is shown. saveHeaders writes the three fields back and
 * disposes the dialog. The fields start as empty strings, so an empty or failed load leaves blank
 * text fields.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Three text fields for Header - left, center, right
 *
 */
public final class HeaderDialog extends JDialog {

    /**
     * The parent frame.
     */
    private JFrame parent;

    /**
     * The resource bundle.
     */
    private Messages bundle;

    /**
     * Action listener for the save button.
     */
    private ActionListener saveListener;

    /**
     * Action listener for the cancel button.
     */
    private ActionListener cancelListener;

    /**
     * The message for left alignment.
     */
    String headerLeft = "";

    /**
     * The message for center alignment.
     */
    String headerCenter = "";

    /**
     * The message for right alignment.
     */
    String headerRight = "";

    /**
     * Creates the dialog and loads the stored headers.
     *
     * @param parentFrame
     *            the parent frame
     * @param rb
     *            the resource bundle
     */
    public HeaderDialog(final JFrame parentFrame, final Messages rb) {
        // Modal with an empty title; buildAndShow sets the real title later.
        super(parentFrame, "", true);
        JRootPane rootPane = getRootPane();
        // Escape is bound on the root pane for the whole focused hierarchy, so it triggers the
        // escape action from any component inside the dialog.
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap aMap = rootPane.getActionMap();
        aMap.put("escape", new HeaderEscapeAction(this));

        // create listeners
        this.saveListener = new HeaderSaveListener(this);
        // Both button listeners hold this dialog; buildAndShow attaches them to its buttons, so
        // they must exist before it runs.
        this.cancelListener = new HeaderCancelListener(this);
        // set private member(s)
        this.parent = parentFrame;
        this.bundle = rb;

        DataException ex = null;

        try {
            // One connection serves all three reads and is closed after the last one.
            Connection dbCon = AppUtils.openConnection();
            // A single record object is reused: the key name is set before each load, and the
            // value is copied out before the next key replaces it.
            LicenseManager header = new LicenseManager();
            header.setKeyName("HEADER_L");
            header.load(dbCon);
            // A stored empty value keeps the field's "" default, so the matching text field shows
            // blank.
            if (header.getKeyValue().length() > 0) {
                this.headerLeft = header.getKeyValue();
            }
            header.setKeyName("HEADER_C");
            header.load(dbCon);
            if (header.getKeyValue().length() > 0) {
                this.headerCenter = header.getKeyValue();
            }
            header.setKeyName("HEADER_R");
            header.load(dbCon);
            if (header.getKeyValue().length() > 0) {
                this.headerRight = header.getKeyValue();
            }
            /* close the database connection */
            dbCon.close();
        } catch (DataException e) {
            // Load errors are only printed; the dialog still opens with whatever headers were read
            // before the failure.
            ex = e;
            ex.printStackTrace();
        } catch (SQLException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Display the dialog
     */
    public final void buildAndShow() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.add(AppUtils.createMessagePanel(this.bundle, "textMesg.header"));

        // The three rows below share one pattern: a label, a left-aligned panel, and a 30-column
        // field prefilled from the matching header string.
        HeaderDialog dialog = this;
        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.PAGE_AXIS));
        JPanel componentPanel = new JPanel(new FormLayout());
        componentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        componentPanel.add(new JLabel(dialog.bundle.getString("preferencesFrame.headerLeft") + " : "));
        JPanel headerLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField headerLeftField = new JTextField(30);
        headerLeftField.setText(dialog.headerLeft);
        // The listener receives the dialog and this field; headerLeft is package-visible, so it
        // can be updated from there before saveHeaders reads it.
        headerLeftField.getDocument().addDocumentListener(new HeaderLeftListener(dialog, headerLeftField));
        headerLeftPanel.add(headerLeftField);
        componentPanel.add(headerLeftPanel);
        componentPanel.add(new JLabel(dialog.bundle.getString("preferencesFrame.headerCenter") + " : "));
        JPanel headerCenterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField headerCenterField = new JTextField(30);
        headerCenterField.setText(dialog.headerCenter);
        headerCenterField.getDocument().addDocumentListener(new HeaderCenterListener(dialog, headerCenterField));
        headerCenterPanel.add(headerCenterField);
        componentPanel.add(headerCenterPanel);
        componentPanel.add(new JLabel(dialog.bundle.getString("preferencesFrame.headerRight") + " : "));
        JPanel headerRightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField headerRightField = new JTextField(30);
        headerRightField.setText(dialog.headerRight);
        headerRightField.getDocument().addDocumentListener(new HeaderRightListener(dialog, headerRightField));
        headerRightPanel.add(headerRightField);
        componentPanel.add(headerRightPanel);
        headerPanel.add(componentPanel);
        mainPanel.add(headerPanel);
        // set a title with default message
        this.setTitle(this.bundle.getString("preferencesFrame.header"));
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);

        // now add the buttons (ok, cancel) to a panel
        Container contentPane = this.getContentPane();
        HeaderDialog dialog2 = this;

        JPanel southPanel = new JPanel();
        // One row and two columns with 5-pixel gaps hold the save and cancel buttons.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton jButton = new JButton(dialog2.bundle.getString("button.save"));
        jButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        jButton.addActionListener(dialog2.saveListener);
        buttonPanel.add(jButton);
        JButton jButton2 = new JButton(dialog2.bundle.getString("button.cancel"));
        jButton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        jButton2.addActionListener(dialog2.cancelListener);
        buttonPanel.add(jButton2);
        southPanel.add(buttonPanel);
        contentPane.add(southPanel, BorderLayout.SOUTH);
        // pack sizes the dialog to its content before it is positioned.
        pack();
        setResizable(true);
        // This computes a centered origin from the screen and parent sizes; setLocationRelativeTo
        // on the next line then replaces that position by centering over the parent.
        setLocation(parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2, parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);
        setLocationRelativeTo(this.parent);
        // Because the dialog is modal, setVisible blocks here until the dialog is hidden or
        // disposed, for example by saveHeaders.
        setVisible(true);
    }

    /**
     * Save the headers
     */
    final void saveHeaders() {
        // Saves whatever the three fields hold at call time, including empty strings, so a cleared
        // field overwrites the stored header.
        Exception ex = null;
        try {
            // open a database connection
            Connection dbCon = AppUtils.openConnection();
            // save the header option
            LicenseManager header = new LicenseManager();
            // The same record is reused as in loading: key and value are set together before each
            // save.
            header.setKeyName("HEADER_L");
            header.setKeyValue(this.headerLeft);
            header.save(dbCon);
            header.setKeyName("HEADER_C");
            header.setKeyValue(this.headerCenter);
            header.save(dbCon);
            header.setKeyName("HEADER_R");
            header.setKeyValue(this.headerRight);
            header.save(dbCon);
            // commit and close connection
            dbCon.commit();
            dbCon.close();
            // dispose of this dialog
            this.dispose();
        } catch (Exception e) {
            // Failures are printed only; the user sees no message.
            ex = e;
            ex.printStackTrace();
        }
    }

}
