/*
 * Modal dialog for picking a zip backup to restore from and choosing whether to keep the existing
 * data folder. The constructor only binds Escape and creates the button listeners. buildAndShow
 * builds the form and blocks until the dialog is disposed; after that the caller reads
 * isConfirmed, getSelectedPath and isKeepExistingFolder. validateSelection sets confirmed and
 * selectedPath from the path field, while EscapeCancelAction3 clears confirmed from outside.
 * KeepFolderItemListener reads keepFolderBox and localizer directly.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

import com.garsazo.calendar.printing.AppUtils;
import com.garsazo.calendar.printing.BrowseListener;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.FormLayout;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class RestoreDialog extends JDialog {

    // ---------------------- //
    // FIELDS                 //
    // ---------------------- //
    // BTNS
    private JButton restoreButton;
    private JButton cancelButton;
    
    // References
    Messages localizer;
    /**
     * Used as the parent for validation messages and for placing this dialog.
     */
    JFrame owner;
    private ActionListener restoreListener;
    private ActionListener cancelListener;

    // Restore state
    private JTextField pathField;
    /**
     * Stays null until validateSelection accepts a path; it then holds the trimmed text of
     * pathField at that moment.
     */
    private String selectedPath;
    /**
     * Package-private; written by validateSelection and by EscapeCancelAction3.
     */
    boolean confirmed;
    /**
     * Null until buildAndShow runs, so isKeepExistingFolder must not be called before then.
     */
    JCheckBox keepFolderBox;

    // ---------------------- //
    // CONSTRUCTOR            //
    // ---------------------- //
    public RestoreDialog(JFrame owner, Messages localizer) {
        super(owner, "", true);

        // ESC key closes the dialog; set up listeners and references
        final JRootPane rootPane = getRootPane();
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        // Escape routes to EscapeCancelAction3, which disposes this dialog and clears confirmed.
        actionMap.put("escape", new EscapeCancelAction3(this));
        // Listener objects are created once here and attached to the buttons in buildAndShow.
        restoreListener = new RestoreConfirmListener(this);
        cancelListener = new RestoreCancelListener(this);
        this.owner = owner;
        this.localizer = localizer;

    }

    // ---------------------- //
    // LAYOUT RENDERING       //
    // ---------------------- //
    // BUILDS AND SHOWS DIALOG
    public final void buildAndShow() {
        // Set up primary dialog
        setTitle(localizer.getString("ccFrame.restore"));
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
        topPanel.add(AppHelpers.createMessagePanel("textMesg.restore"));
        JPanel secPanel = new JPanel(new FormLayout());
        secPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        secPanel.add(new JLabel(this.localizer.getString("ccFrame.restoreFrom") + " : "));
        // Path chooser
        final JPanel secFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Read-only, so the path cannot be typed; its text can only be set by code holding the
        // field, such as the browse listener it is handed to.
        pathField = new JTextField(20);
        pathField.setEditable(false);
        secFieldsPanel.add(pathField);
        // Browse button
        final JButton browseButton = new JButton(IconLoader.getIcon("images/folder16.png"));
        browseButton.setToolTipText(this.localizer.getString("tip.clickToOpen"));
        browseButton.setText(this.localizer.getString("button.browse"));
        browseButton.setBorderPainted(true);
        // Raw list holding the single extension zip, passed to BrowseListener together with
        // pathField.
        final ArrayList oneChoice = new ArrayList(List.of("zip"));
        browseButton.addActionListener(
                new BrowseListener(this, this.localizer, oneChoice, this.localizer.getString("ccFrame.restoreFrom"), pathField)); 
        secFieldsPanel.add(browseButton);
        secPanel.add(secFieldsPanel);
        secPanel.add(new JLabel((""))); // Only label for formatting
        keepFolderBox = new JCheckBox(this.localizer.getString("backupFrame.keepExistingFolder"));
        // Ticking the box triggers KeepFolderItemListener's information message; the box state
        // itself is read later by isKeepExistingFolder.
        keepFolderBox.addItemListener(new KeepFolderItemListener(this));
        secPanel.add(keepFolderBox);
        topPanel.add(secPanel);
        getContentPane().add(ButtonPanels.wrapComponent(topPanel), BorderLayout.CENTER);
        restoreButton = new JButton(this.localizer.getString("button.restore"));
        restoreButton.setIcon(IconLoader.getIcon("images/ok16.png"));
        restoreButton.addActionListener(restoreListener);
        cancelButton = new JButton(this.localizer.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        getContentPane().add(ButtonPanels.buttonPanel(restoreButton, cancelButton), BorderLayout.SOUTH);

        // Finalize from rendering
        pack();
        this.setResizable(false);
        // Centred from the screen and owner sizes first, then moved by setLocationRelativeTo,
        // which decides the final position.
        this.setLocation((owner.getToolkit().getScreenSize().width / 2) - (owner.getWidth() / 2),
                (owner.getToolkit().getScreenSize().height / 2) - (owner.getHeight() / 2));
        this.setLocationRelativeTo(owner);
        // Modal, so this call blocks until something disposes the dialog.
        this.setVisible(true);

    }

    // GETTERS
    public final boolean isConfirmed() {
        // False until validateSelection accepts a path; Escape resets it to false.
        return confirmed;
    }

    // ---------------------- //
    // BEHAVIOR               //
    // ---------------------- //
    // Validate a path was given and exists
    final void validateSelection() {

        // VALIDATION - Ensure path is provided
        if (pathField.getText().trim().length() == 0) {
            // Blank or whitespace-only text counts as no path. The message is shown, confirmed is
            // forced false, and the dialog is left open.
            String[] message = { localizer.getString("fileFrame.fileRequired") };
            AppUtils.showMessage(owner, localizer.getString("fileFrame.file"), localizer.getString("fileFrame.file"), message);
            confirmed = false;
            return;
        }

        // VALIDATION - Check if selected file exists
        File file = new File(pathField.getText().trim());
        if (!file.exists()) {
            String[] message = { localizer.getString("fileFrame.fileExists") };
            AppUtils.showMessage(owner, localizer.getString("fileFrame.file"), localizer.getString("fileFrame.file"), message);
            confirmed = false;
            return;
        }
        // Trimmed again, so " backup.zip " is stored as "backup.zip". This method never disposes
        // the dialog itself.
        selectedPath = pathField.getText().trim();
        confirmed = true;


    }

    // GETTERS - Path and folder retention flag
    public final String getSelectedPath() {
        return selectedPath;
    }

    public final boolean isKeepExistingFolder() {
        // Reads the live checkbox state, so it reflects the box even if the dialog was cancelled.
        return keepFolderBox.isSelected();
    }

}
