package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Action listener for the browse button in the email client dialog.
 * Opens a file dialog to select the email client executable.
 * Uses {@link FileDialog} on Mac OS X and {@link JFileChooser} for other systems.
 * Implements ActionListener. See: {@link ActionListener}
 */
final class BrowseListener2 implements ActionListener {
    /** reference to the parent dialog */
    private EmailClientDialog dialog;
    /** text field to display the selected path */
    private final JTextField pathField;
 
  /**
   * Constructor.
   * @param dialog the {@link EmailClientDialog} for this listener
   * @param pathField text field to display selected path
   */
    BrowseListener2(EmailClientDialog dialog, JTextField pathField) {
		this.dialog = dialog;
        this.pathField = pathField;
    }

    /** {@inheritDoc} Opens the file selection dialog. */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (PlatformUtil.isMac()) {
            FileDialog fileDialog = new FileDialog(this.dialog,
                this.dialog.messages.getString("emailClient.emailPath2"),
                FileDialog.LOAD
            );
            fileDialog.setFilenameFilter(new AcceptAllFilter2(this));
            fileDialog.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
            if (this.pathField.getText().length() > 0) { 
                fileDialog.setFile(new File(this.pathField.getText()).getAbsolutePath());
            }
            fileDialog.setVisible(true);
            if (fileDialog.getFile() != null) {
                File file = new File(fileDialog.getDirectory(), fileDialog.getFile());
                this.pathField.setText(file.getAbsolutePath());
                this.dialog.emailPath = this.pathField.getText();
            } 
        } else {
            final JFileChooser chooser = new JFileChooser();
            ArrayList extensions = new ArrayList();
            extensions.add("exe");
            chooser.setFileFilter(new ExtensionFileFilter(extensions, "*.exe"));
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (this.pathField.getText().length() > 0) {
                chooser.setSelectedFile(new File(this.pathField.getText()));
            }
            int returnVal = chooser.showOpenDialog(this.dialog.frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                this.pathField.setText(chooser.getSelectedFile().getAbsolutePath());
                this.dialog.emailPath = this.pathField.getText();
            }
        }
    }
}
