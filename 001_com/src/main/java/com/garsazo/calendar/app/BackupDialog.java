/*
 * Modal dialog that asks for a backup destination and reports whether the user confirmed it. The
 * constructor binds Escape and creates the OK and cancel listeners. buildAndShow must be called
 * next: it lays out the form, attaches those listeners and shows the dialog, blocking until it
 * closes. The path field is read-only, so its text is set through the browse button's
 * BackupActionListener, which receives this dialog. confirmPath checks the field and sets
 * confirmed and path, which callers read through isConfirmed and getPath.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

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

import com.garsazo.calendar.common.FormLayout;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

public final class BackupDialog extends JDialog
{
    JFrame parentFrame;
    /**
     * Package-private and false until confirmPath accepts a non-blank path; a blank path sets it
     * back to false.
     */
    boolean confirmed;
    /**
     * Assigned only in confirmPath on success, so it stays null until a non-blank path has been
     * accepted.
     */
    private String path;
    /**
     * Created in buildAndShow, so it is null until that method has run.
     */
    JTextField pathField;
    private JButton backupButton;
    private JButton cancelButton;
    Messages bundle;
    private ActionListener okListener;
    private ActionListener cancelListener;
    
    /**
     * Constructor.
     * @param parent Parent frame.
     * @param bundle Resource bundle.
     */
    public BackupDialog(JFrame parent, 
        Messages bundle)
    {
        // Modal, so setVisible(true) in buildAndShow blocks the caller until the dialog closes;
        // the empty title is replaced in buildAndShow.
        super(parent, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape is bound on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it reaches
        // CloseAction3 whichever child has focus.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseAction3(this));
        // Both listeners receive this dialog; they are attached to the buttons only in
        // buildAndShow.
        okListener = new ConfirmActionListener(this);
        cancelListener = new DialogCloseListener(this);
		this.parentFrame = parent;
		this.bundle = bundle;
    }

    /**
     * Must run after the constructor because it attaches okListener and cancelListener to the
     * buttons; it returns only once the modal dialog has closed.
     */
    public final void buildAndShow()
    {
        setTitle(bundle.getString("ccFrame.backup"));
        // and the text mesg panel
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.add(AppUtils.createDefaultMessagePanel("textMesg.backup"));
        JPanel pathPanel = new JPanel(new FormLayout());
        pathPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        pathPanel.add(new JLabel(bundle.getString("ccFrame.backupTo") + " : "));
        JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pathField = new JTextField(20);
        // Not editable by the user, so the text can only be set from code such as the browse
        // listener.
        pathField.setEditable(false);
        textPanel.add(pathField);
        JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
        browseButton.setToolTipText(bundle.getString("tip.clickToOpen"));
        browseButton.setText(bundle.getString("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setMargin(new Insets(0, 5, 0, 5));
        browseButton.setBorderPainted(true);
        browseButton.addActionListener(new BackupActionListener(this));
        textPanel.add(browseButton);
        pathPanel.add(textPanel);
        pathPanel.add(new JLabel());
        pathPanel.add(new JLabel());
        mainPanel.add(pathPanel);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // south panel
        Container contentPane = getContentPane();
        JPanel panel11 = new JPanel();
        JPanel panel21 = new JPanel(new GridLayout(1, 2, 5, 5));
        backupButton = new JButton(bundle.getString("button.backup"));
        backupButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        backupButton.addActionListener(okListener);
        panel21.add(backupButton);
        cancelButton = new JButton(bundle.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        panel21.add(cancelButton);
        panel11.add(panel21);
        contentPane.add(panel11, BorderLayout.SOUTH);
        pack();
        setResizable(false);
        setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2), 
        (parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
        // Replaces the position computed just above and centres the dialog on the parent frame.
        setLocationRelativeTo(parentFrame);
        // Blocks here because the dialog is modal; isConfirmed and getPath reflect the user's
        // choice once this returns.
        setVisible(true);
    }

    
    /**
     * Returns whether this dialog was closed by clicking ok.
     * @return Whether this dialog was closed by clicking ok.
     */
    public final boolean isConfirmed()
    {
        return confirmed;
    }
    
    
    // confirms the path selection
    final void confirmPath()
    {
       	// check the path field
		if (pathField.getText().trim().length() == 0)
		{
			// display required error mesg
			String[] messages =
			{
				bundle.getString("fileFrame.fileRequired")
			};
			// A blank or whitespace-only path shows an info message owned by the parent frame,
			// clears confirmed and returns without touching path.
			MessageDialog msgDlg = new MessageDialog(parentFrame, bundle, 
			bundle.getString("fileFrame.file"), bundle.getString("fileFrame.file"), messages, null,
			IconLoader.loadIcon("images/info32.png"));
			msgDlg.setVisible(true);
			confirmed = false;
			return;
		}
        confirmed = true;
        // The trimmed text is stored, so "  backups " becomes "backups".
        path = pathField.getText().trim();
    }
    
    /**
     * Returns the backup path.
     * @return Backup path.
     */
    public final String getPath()
    {
        // Null until confirmPath has accepted a path; after that it holds the latest accepted
        // value.
        return path;
    }
}
