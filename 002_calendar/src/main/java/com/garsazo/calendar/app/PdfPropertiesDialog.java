/*
 * Shows a modal dialog for editing the document properties and permission flags applied to
 * generated PDFs. The constructor creates the text fields and the save and cancel listeners.
 * layoutAndShow fills the fields from AppState, lays out the dialog and blocks in setVisible until
 * the dialog is disposed. The save listener reads the package-private fields, stores the values
 * and sets saved, so callers use isSaved after layoutAndShow returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.ColumnLayout;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

/**
 * Allows users to set pdf document properties.
 */
public final class PdfPropertiesDialog extends JDialog {
 
    /**
     * Kept so layoutAndShow can position the dialog against this frame.
     */
    private JFrame owner;
 
    /**
     * Source of the title, labels, button texts and message panel.
     */
    private Messages bundle;
    
    /**
     * Package-private so the save listener in this package can read the entered values.
     */
    JTextField subjectField;
    JTextField authorField;
    JTextField keywordsField;
    JTextField titleField;
    JTextField passwordField;
    /**
     * The checkboxes are only created in layoutAndShow, so they are null until that method runs,
     * unlike the text fields.
     */
    JCheckBox allowPrintBox;
    JCheckBox allowEditBox;
    JCheckBox allowCopyBox;

    /**
     * Starts false and is set by the save listener.
     */
    boolean saved;

	private ActionListener saveListener, cancelListener;
    
    /**
     * Allows users to set pdf document properties.
     * 
     * @param   owner       this is the parent frame of this dialog
     * @param   bundle      holds all messages used by the application
     */
    public PdfPropertiesDialog(JFrame owner, Messages bundle) {

        // Modal, so showing the dialog blocks the caller; the empty title is replaced in
        // layoutAndShow.
        super(owner, "", true);

        //Key bindings.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape fire
        // whichever child has focus.
        ActionMap actionMap = getRootPane().getActionMap();
        
        //Escape key.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        actionMap.put("escape", new PdfPropertiesEscapeAction(this));

        // Created once here and attached to the buttons in layoutAndShow.
        saveListener = new PdfPropertiesSaveListener(this);
        cancelListener = new PdfPropertiesCancelListener(this);
        
        this.owner = owner;
        this.bundle = bundle;
        
        // Each field is 20 columns wide; their text is filled in later from AppState.
        subjectField = new JTextField(20);
        authorField = new JTextField(20);
        keywordsField = new JTextField(20);
        titleField = new JTextField(20);
        passwordField = new JTextField(20);
        
        saved = false;
        
    }
    
    /**
     * Initializes and displays pdf document properties dialog.
     */
    public final void layoutAndShow() {
        
        //Dialog title.
        setTitle(bundle.getString("pdfFrame.pdfProperties"));
        
        //Main panel.
        JPanel mainPanel = new JPanel();
        // Stacks the message panel above the grid of labelled fields.
        BoxLayout boxLayout = new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS);
        mainPanel.setLayout(boxLayout);
        mainPanel.add(AppUtil.createMessagePanel(bundle, "textMesg.pdfProperties"));
        
        //Center panel.
        JPanel centerPanel = new JPanel(new ColumnLayout());

        //Format properties to be displayed.
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Components go in label-then-field pairs, so adding or removing a row must keep that
        // order.
        centerPanel.add(new JLabel(bundle.getString("pdfFrame.title") + " : "));
        // Each field shows the AppState value that the save listener writes back from it: title to
        // footerText, author to titleTextSuffix, subject to titleTextPrefix, keywords to
        // headerText and password to noteText.
        titleField.setText(AppState.footerText);
        centerPanel.add(titleField);

        centerPanel.add(new JLabel(bundle.getString("pdfFrame.author") + " : "));
        authorField.setText(AppState.titleTextSuffix);
        centerPanel.add(authorField);

        centerPanel.add(new JLabel(bundle.getString("pdfFrame.subject") + " : "));
        subjectField.setText(AppState.titleTextPrefix);
        centerPanel.add(subjectField);

        centerPanel.add(new JLabel(bundle.getString("pdfFrame.keywords") + " : "));
        keywordsField.setText(AppState.headerText);
        centerPanel.add(keywordsField);

        centerPanel.add(new JLabel(bundle.getString("pdfFrame.password") + " : "));
        passwordField.setText(AppState.noteText);
        centerPanel.add(passwordField);

        centerPanel.add(new JLabel(bundle.getString("pdfFrame.allowPrinting")));
        allowPrintBox = new JCheckBox();
        // The checkboxes mirror AppState flags: printing uses autoSave, editing uses showGrid and
        // copying uses showToolbar, matching what the save listener stores.
        if (AppState.autoSave) allowPrintBox.setSelected(true); else {
            allowPrintBox.setSelected(false);
        }
        centerPanel.add(allowPrintBox);
        
        centerPanel.add(new JLabel(bundle.getString("pdfFrame.allowEdit")));
        allowEditBox = new JCheckBox();
        if (AppState.showGrid) allowEditBox.setSelected(true); else {
            allowEditBox.setSelected(false);
        }
        centerPanel.add(allowEditBox);
        
        centerPanel.add(new JLabel(bundle.getString("pdfFrame.allowCopy")));
        allowCopyBox = new JCheckBox();
        if (AppState.showToolbar) allowCopyBox.setSelected(true); else {
            allowCopyBox.setSelected(false);
        }
        centerPanel.add(allowCopyBox);
        
        //Add center panel to main panel.
        mainPanel.add(centerPanel);

        //Set as content pane.
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        
        //Bottom panel.
        Container container = getContentPane();
        // The buttons take their listeners from this dialog's fields.
        PdfPropertiesDialog listener = this;
        JPanel bottomPanel = new JPanel();
        // One row with two equal cells and a 5-pixel gap, so both buttons get the same width.
        JPanel panel = new JPanel(new GridLayout(1, 2, 5,5));
        //Save button.
        JButton saveButton = new JButton(listener.bundle.getString("button.save"));
        saveButton.setIcon(IconLoader.getIcon("images/ok16.png"));
        saveButton.addActionListener(listener.saveListener);
        panel.add(saveButton);

        //Cancel button.
        JButton cancelButton = new JButton(listener.bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel16.png"));
        cancelButton.addActionListener(listener.cancelListener);
        panel.add(cancelButton);
        bottomPanel.add(panel);

        //Add bottom panel.
        container.add(bottomPanel, BorderLayout.SOUTH);

        // Packing first gives the dialog its real size before it is positioned.
        pack();
        
        //Dialog window properties.
        setResizable(true);
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        // Sets the final position centred on the owner, replacing the coordinates set on the line
        // above.
        setLocationRelativeTo(owner);
        // Because the dialog is modal, this call returns only after dispose, at which point saved
        // reflects the outcome.
        setVisible(true);
        
    }

    /**
     * This method indicates whether or not pdf properties were saved.
     * 
     * @return  Returns true if properties were saved and false otherwise.
     */
    public final boolean isSaved() {
        // Only meaningful after layoutAndShow has returned.
        return saved;
    }
            
}
