/*
 * A modal dialog that imports holidays from a file chosen with a browse button. showDialog builds
 * the form, a progress bar and Import and Cancel buttons, then shows the dialog, blocking the
 * caller until it closes. startImport checks that a file was chosen, builds an AppUtils importer
 * on it, sizes the progress bar to its count and starts an ImportTask. Meanwhile, a one-second
 * Swing timer drives ImportProgressListener. The Escape key is routed to EscapeAction2.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class ImportHolidayDialog extends JDialog {
    JDialog parent;
    /**
     * Reported by isConfirmed; startImport sets it false when no file has been chosen.
     */
    boolean confirmed;
    private String importPath;
    MessageDialog resultDialog;
    JTextField fileField;
    JProgressBar progressBar;
    private JButton importButton;
    private JButton cancelButton;
    /**
     * Created anew by each showDialog call and started by startImport; it fires every 1000 ms.
     */
    Timer pollTimer;
    /**
     * Package-visible, like the other unmarked fields, so the listener classes given this dialog
     * can reach the importer that startImport sets.
     */
    AppUtils importer;
    com.garsazo.calendar.common.Messages messages;
    /**
     * Both listeners are made during construction and hold this dialog; showDialog attaches them
     * to the buttons it creates.
     */
    private ActionListener importListener = new ImportClickListener(this);
    private ActionListener cancelListener = new CancelClickListener(this);

    public ImportHolidayDialog(JDialog parent, com.garsazo.calendar.common.Messages messages) {
        super(parent, "", true);
        JRootPane rootPane;
        // Binding on the root pane's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map makes Escape work
        // whichever child has focus.
        InputMap inputMap = (rootPane = this.getRootPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction2(this));
        this.parent = parent;
        this.messages = messages;
    }

    public final void showDialog() {
        // The timer must exist before startImport runs, since startImport calls start on it.
        this.pollTimer = new Timer(1000, new ImportProgressListener(this));
        this.setTitle(this.messages.getString("importFrame.importHoliday"));
        JPanel mainPanel;
        (mainPanel = new JPanel(new BorderLayout())).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.add(com.garsazo.calendar.app.AppUtils.createMessagePanel(this.messages, "textMesg.importHoliday"));
        JPanel formPanel;
        (formPanel = new JPanel(new com.garsazo.calendar.common.FormLayout())).setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        formPanel.add(new JLabel(this.messages.getString("importFrame.file")));
        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.fileField = new JTextField(20);
        // The field is not editable, so the path can only arrive through the browse button's
        // listener.
        this.fileField.setEditable(false);
        filePanel.add(this.fileField);
        JButton browseButton;
        (browseButton = new JButton(com.garsazo.calendar.common.IconLoader.loadIcon("images/folder16.png"))).setToolTipText(this.messages.getString("tip.clickToOpen"));
        browseButton.setText(this.messages.getString("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setMargin(new Insets(0, 5, 0, 5));
        browseButton.setBorderPainted(true);
        browseButton.addActionListener(new BrowseListener4(this));
        filePanel.add(browseButton);
        formPanel.add(filePanel);
        formPanel.add(new JLabel());
        formPanel.add(new JLabel());
        contentPanel.add(formPanel);
        JPanel progressPanel;
        (progressPanel = new JPanel()).setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
        progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(), this.messages.getString("importFrame.progress")), new EmptyBorder(10, 10, 10, 10)));
        // This range lasts only until startImport sets the maximum to the importer's count.
        this.progressBar = new JProgressBar(0, 1000);
        this.progressBar.setValue(0);
        this.progressBar.setStringPainted(true);
        progressPanel.add(this.progressBar);
        contentPanel.add(progressPanel);
        mainPanel.add(contentPanel, "Center");
        ImportHolidayDialog dialog = this;
        JPanel southPanel = new JPanel();
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        dialog.importButton = new JButton(dialog.messages.getString("button.import"));
        dialog.importButton.setIcon(com.garsazo.calendar.common.IconLoader.loadIcon("images/ok16.png"));
        dialog.importButton.addActionListener(dialog.importListener);
        buttonPanel.add(dialog.importButton);
        dialog.cancelButton = new JButton(dialog.messages.getString("button.cancel"));
        dialog.cancelButton.setIcon(com.garsazo.calendar.common.IconLoader.loadIcon("images/cancel16.png"));
        dialog.cancelButton.addActionListener(dialog.cancelListener);
        buttonPanel.add(dialog.cancelButton);
        southPanel.add(buttonPanel);
        mainPanel.add(southPanel, "South");
        this.getContentPane().add(mainPanel, "Center");
        this.pack();
        this.setResizable(false);
        // setLocationRelativeTo runs right after this and sets the final position, centred on the
        // parent.
        this.setLocation(this.parent.getToolkit().getScreenSize().width / 2 - this.parent.getWidth() / 2, this.parent.getToolkit().getScreenSize().height / 2 - this.parent.getHeight() / 2);
        this.setLocationRelativeTo(this.parent);
        // The dialog is modal, so this call returns only once the dialog is closed.
        this.setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    final void startImport() {
        // A blank or whitespace-only path shows an info message and starts nothing.
        if (this.fileField.getText().trim().length() == 0) {
            String[] lines = new String[]{this.messages.getString("importFrame.fileRequired")};
            MessageDialog messageDialog;
            (messageDialog = new MessageDialog(this.parent, this.messages, this.messages.getString("importFrame.import"), this.messages.getString("importFrame.importHoliday"), lines, (ActionListener)null, com.garsazo.calendar.common.IconLoader.loadIcon("images/info32.png"))).setVisible(true);
            this.confirmed = false;
        } else {
            this.importPath = this.fileField.getText().trim();
            // The wait cursor is set, the timer started and Import disabled before the task
            // begins, so Import cannot be clicked again during this run.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.pollTimer.start();
            this.importButton.setEnabled(false);
            ImportHolidayDialog dialog = this;
            AppUtils newImporter = new AppUtils(new File(this.importPath));
            dialog.importer = newImporter;
            // The bar's maximum becomes the importer's count; for example, 120 entries gives a 0
            // to 120 range.
            this.progressBar.setMaximum(this.importer.getCount());
            AppUtils currentImporter = this.importer;
            ImportTask task;
            (task = new ImportTask(currentImporter)).start();
        }
    }
}
