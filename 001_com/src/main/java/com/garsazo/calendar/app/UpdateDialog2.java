package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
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

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

/**
 *
 * Dialog for prompting the user to update to the latest version of the
 * application.
 *
 */
public final class UpdateDialog2 extends JDialog {

    /** Reference to the application's main frame. */
    private JFrame owner;

    /** Reference for the application Messages. */
    Messages messages;

    /** The current version of the application. */
    private String currentVersion;

    /** The latest available version of the application. */
    private String latestVersion;

    /** Indicates whether or not the user wants to update to the latest version. */
    boolean confirmed;

    /**
     * ActionListener class for the 'Update' button.
     */
    private ActionListener updateListener;

    /**
     * ActionListener class for the 'Cancel' button.
     */
    private ActionListener cancelListener;

    /**
     * ActionListener class for the 'View Latest Changes' button.
     */
    private ActionListener changesListener;

    /**
     * Constructs a new instance. Prepares the dialog.
     *
     * @param parent         Reference to the application's main frame.
     * @param messages       Reference to the application Messages.
     * @param currentVersion The current version of the application.
     * @param latestVersion  The latest available version.
     */
    public UpdateDialog2(JFrame parent, Messages messages, String currentVersion,
            String latestVersion) {
        super(parent, "", true);  // Create a modal dialog.

        // Set 'Escape' key to close dialog.
        final JRootPane rootPane2 = getRootPane();
        final InputMap inputMap2 = rootPane2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap2 = rootPane2.getActionMap();
        actionMap2.put("escape", new UpdateEscapeAction(this));

        confirmed = false;
        updateListener = new UpdateConfirmListener(this);
        cancelListener = new UpdateCancelListener(this);
        changesListener = new ViewChangesListener(this);

        // Save references.
        this.owner = parent;
        this.messages = messages;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
    }

    /**
     * Displays the dialog.
     */
    public final void showDialog() {
        setTitle(messages.getString("updateFrame.update"));

        JPanel contentPane = new JPanel();
        contentPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
        final JPanel topPanel = AppUtils.createDefaultMessagePanel("textMesg.update");
        contentPane.add(topPanel);

        JPanel infoPnl = new JPanel(new FormLayout());
        infoPnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Add the current application version field.
        JLabel currentLbl = new JLabel(messages.getString("updateFrame.currentVersion") + " : ");
        infoPnl.add(currentLbl);
        JTextField currentFld = new JTextField(20);
        currentFld.setEditable(false);
        currentFld.setText(currentVersion);
        infoPnl.add(currentFld);

        // Add the latest application version field.
        JLabel latestLbl = new JLabel(messages.getString("updateFrame.latestVersion") + " : ");
        infoPnl.add(latestLbl);
        JPanel dsPnl = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        JTextField latestFld = new JTextField(20);
        latestFld.setEditable(false);
        latestFld.setText(latestVersion);
        dsPnl.add(latestFld);
        dsPnl.add(Box.createHorizontalStrut(10));
        JButton viewBtn = new JButton(messages.getString("ccFrame.viewLatestChanges"));
        viewBtn.setIcon(IconLoader.loadIcon("images/search16.png")); 
        viewBtn.addActionListener(changesListener);
        dsPnl.add(viewBtn);
        infoPnl.add(dsPnl);

        contentPane.add(infoPnl);

        getContentPane().add(contentPane, BorderLayout.CENTER);

        // Set up the Update and Cancel buttons.
        JPanel buttonPnl = new JPanel();
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton updateBtn = new JButton(messages.getString("button.update"));
        updateBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
        updateBtn.addActionListener(updateListener);
        buttonGrid.add(updateBtn);
        JButton cancelBtn = new JButton(messages.getString("button.cancel"));
        cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelBtn.addActionListener(cancelListener);
        buttonGrid.add(cancelBtn);
        buttonPnl.add(buttonGrid);
        getContentPane().add(buttonPnl, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * Gets the 'confirmed' boolean indicating whether or not the user wants to
     * update to the latest version.
     *
     * @return true if the user wants to update,  false if the user wants to
     *      cancel the update.
     */
    public final boolean isConfirmed() {
        return confirmed;
    }
}
