/*
 * Lets the user pick a font file for the install-font dialog and writes the chosen absolute path
 * into that dialog's read-only file field. PlatformUtil.useNativeFileDialog decides which picker
 * is used: an AWT FileDialog, or a Swing JFileChooser filtered to ttf and otf files. With either
 * picker, an accepted choice also updates the shared static MainFrame.lastOpenFolder, and a cancel
 * leaves both the field and the folder unchanged.
 */
package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Browse button listener
 */
final class BrowseListener3 implements ActionListener {
	/**
	 * Owning install dialog, which supplies the bundle, the owner windows and the file field that
	 * receives the result.
	 */
	private InstallFontDialog dialog;

    BrowseListener3(InstallFontDialog installFontDialog) {
		this.dialog = installFontDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
		File selectedFile;
		try {
			if (PlatformUtil.useNativeFileDialog()) {
    			FileDialog fDlg = new FileDialog(dialog.settings, dialog.bundle.getString("fontFrame.installFont"), FileDialog.LOAD);
    			fDlg.setFilenameFilter(new FontFileNameFilter(this));
    			// Starts browsing in the folder remembered from the last accepted pick, then
    			// preselects the current file if the field already holds a path.
    			fDlg.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
    			if (dialog.fileField.getText().length() > 0)
    				fDlg.setFile(new File(dialog.fileField.getText()).getAbsolutePath());
    			fDlg.setVisible(true);
    			// getFile is null when the user cancels. For example, choosing Serif.ttf in
    			// directory fonts stores the absolute form of fonts/Serif.ttf in the field, and
    			// lastOpenFolder becomes fonts.
    			if (fDlg.getFile() != null) {
    				selectedFile = new File(fDlg.getDirectory(), fDlg.getFile());
    				dialog.fileField.setText(selectedFile.getAbsolutePath());
    				MainFrame.lastOpenFolder = selectedFile.getParent();
    			}
    		} else {
    			JFileChooser fc = new JFileChooser();
    	        // Only ttf and otf are given to the chooser's filter, together with a localized
    	        // description.
    	        ArrayList filters = new ArrayList();
    	        filters.add("ttf");
    	        filters.add("otf");
    	        ExtensionFileFilter fileFilter = new ExtensionFileFilter(filters, dialog.bundle.getString("fontFrame.fileExtension"));
    	        fc.setFileFilter(fileFilter);

    	        if (dialog.fileField.getText().length() > 0)
    	        	fc.setSelectedFile(new File(dialog.fileField.getText()));
    	        fc.setDialogTitle(dialog.bundle.getString("fontFrame.installFont"));
    			fc.setApproveButtonText(dialog.bundle.getString("button.add"));
    	        // Blocks until the chooser closes; any result other than APPROVE_OPTION returns
    	        // without touching the field or lastOpenFolder.
    	        int returnVal = fc.showOpenDialog(dialog.parentFrame);
    	    	if (returnVal == JFileChooser.APPROVE_OPTION) {
    	    		dialog.fileField.setText(fc.getSelectedFile().getAbsolutePath());
    	    		MainFrame.lastOpenFolder = fc.getSelectedFile().getParent();
    	    	} else {
    	    		return;
    	    	}
    		}
		} catch (ArrayIndexOutOfBoundsException ignore) {
    		// deliberately ignored
    	}
    }
}
