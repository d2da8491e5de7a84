/*
 * Builds and shows a modal dialog where the user browses for a zip file to restore from and may
 * tick an option to keep the existing data folder. The read-only path field is filled by
 * BrowseListener5, and ticking the checkbox makes KeepFolderListener show a notice. Escape and
 * Cancel dispose the dialog with confirmed false, and the Restore button goes to
 * RestoreConfirmListener. validateFile checks the path and sets confirmed and path. The caller of
 * display then reads the outcome through isConfirmed, getPath and isKeepExistingFolder.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * The RestoreDialog is used to prompt the user for details 
 * relevant to restoring the data. This class includes the 
 * layout for the dialog.
 *
 */

public final class RestoreDialog extends JDialog {

    /**
     * Used for centering and as the parent of the validation and theme-conflict messages.
     */
    JFrame owner;
    /**
     * Written by validateFile and by the cancel and Escape handlers; isConfirmed returns it.
     */
    boolean confirmed;
    /**
     * Null until validateFile accepts a file; it then holds the trimmed text of pathField.
     */
    private String path;
    /**
     * Null until display builds it; BrowseListener5 and validateFile read and write it directly.
     */
    JTextField pathField;
    private JButton restoreButton;
    private JButton cancelButton;
    Messages messages;
    private ActionListener restoreListener;
    private ActionListener cancelListener;
    /**
     * Created in display, so isKeepExistingFolder must not be called before display.
     */
    JCheckBox keepExistingCheckBox;

    /**
     * Constructor requiring the Frame owning the modal dialog
     *
     */
    public RestoreDialog(JFrame owner, Messages messages) {
        super(owner, "", true);
        //init Escape key support
        JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child has focus.
        InputMap imap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rootPane.getActionMap();
        amap.put("escape", new EscapeAction6(this));
        
        // Created once here and attached to the buttons in createButtonPanel.
        restoreListener = new RestoreConfirmListener(this);
        cancelListener  = new RestoreCancelListener(this);
        
        this.owner    = owner;
        this.messages = messages;
    }

    public final void display() {
    	this.setTitle(messages.getString("ccFrame.restore"));
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.add(AppUtils.createDefaultMessagePanel("textMesg.restore"));

        JPanel dataPanel = new JPanel(new FormLayout());
        dataPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        
        dataPanel.add(new JLabel(messages.getString("ccFrame.restoreFrom") + " : "));
        
        JPanel fileChooserPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        pathField = new JTextField(20);
        // Not editable, so the path can only be set through Browse.
        pathField.setEditable(false);
        fileChooserPanel.add(pathField);
        // navigation button
        JButton browse = new JButton(IconLoader.loadIcon("images/folder16.png"));
        browse.setToolTipText(messages.getString("tip.clickToOpen"));
        browse.setText(messages.getString("button.browse"));
        browse.setSize(20, 20);
        browse.setMargin(new Insets(0, 5, 0, 5));
        browse.setBorderPainted(true);
        // BrowseListener5 writes the chosen absolute path back into pathField.
        browse.addActionListener(new BrowseListener5(this));
        fileChooserPanel.add(browse);
        dataPanel.add(fileChooserPanel);
        
        // dummy
        dataPanel.add(new JLabel());
        
        keepExistingCheckBox = new JCheckBox(messages.getString("backupFrame.keepExistingFolder"));
        // The notice is shown again each time the box is ticked.
        keepExistingCheckBox.addItemListener(new KeepFolderListener(this));
        dataPanel.add(keepExistingCheckBox);
        
        contentPanel.add(dataPanel);

        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        this.getContentPane().add(this.createButtonPanel(), BorderLayout.SOUTH);

        pack();

        setResizable(false);
        // Replaced right after by setLocationRelativeTo, which centers the dialog on the owner.
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
            owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // Modal, so this blocks until a handler disposes the dialog.
        setVisible(true);
    }

    /**
     * Create the panel containing the control buttons
     */
    private JPanel createButtonPanel() {
        JPanel buttonsPanel = new JPanel();

        JPanel delButtonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        this.restoreButton = new JButton(this.messages.getString("button.restore"));
        restoreButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        restoreButton.addActionListener(this.restoreListener);
        delButtonPanel.add(restoreButton);

        this.cancelButton = new JButton(this.messages.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        delButtonPanel.add(cancelButton);
        buttonsPanel.add(delButtonPanel);

        return buttonsPanel;
    }


    public final boolean isConfirmed() {
        return this.confirmed;
    }

    
    final void validateFile() {
        // A blank or whitespace-only path shows a file-required message and leaves confirmed
        // false; validateFile itself never disposes the dialog.
        if (this.pathField.getText().trim().length() == 0) {
            final String[] message = new String[1];
            message[0] = this.messages.getString("fileFrame.fileRequired");
            MessageDialog mdlg = new MessageDialog(
                this.owner,
                this.messages,
                this.messages.getString("fileFrame.file"),
                this.messages.getString("fileFrame.file"),
                message,
                null,
                IconLoader.loadIcon("images/info32.png"));
            mdlg.setVisible(true);
            
            this.confirmed = false;
            return;
        }
        
        File srcFile = new File(this.pathField.getText().trim());
        
        // A path that does not exist gets the same treatment with a different message.
        if (!srcFile.exists()) {
            final String[] message = new String[1];
            message[0] = this.messages.getString("fileFrame.fileExists");
            MessageDialog mdlg = new MessageDialog(
                this.owner,
                this.messages,
                this.messages.getString("fileFrame.file"),
                this.messages.getString("fileFrame.file"),
                message,
                null,
                IconLoader.loadIcon("images/info32.png"));
            mdlg.setVisible(true);
            
            this.confirmed = false;
            return;
        }
        
        // Set only on success; path keeps the trimmed text, so "  a.zip " is stored as "a.zip".
        this.confirmed = true;
        this.path      = this.pathField.getText().trim();
    }
    
    /**
     * return the file path
     * @return the selected file path
     */
    public final String getPath() {
        return this.path;
    }
    
    public final boolean isKeepExistingFolder() {
        return this.keepExistingCheckBox.isSelected();
    }
}
