package com.garsazo.calendar.app;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.calendar.support.KeyFormatter;

/**
 * Event listener for detecting if the license code fits the disk identifier. If
 * so, the disk identifier field will be enabled else disabled and
 * <b>empty</b>.
 */
final class LicenseIdDocumentListener implements DocumentListener {
	
	private LicenseDialog owner;

    /**
     * The registration key shown in the dialog. Its last characters are
     * compared with the end of the license id.
     */
    private final String diskId;

    /**
     * Creates this LicenseIdDocumentListener and initializes the diskId field.
     * 
     * @param diskId
     *            The registration key.
     */
    LicenseIdDocumentListener(LicenseDialog owner, final String diskId) {
    	this.owner = owner;
        this.diskId = diskId;
    }
    
    @Override
	public final void insertUpdate(final DocumentEvent event) {
        updateDiskIdState();
    }
    
    @Override
	public final void removeUpdate(final DocumentEvent event) {
        updateDiskIdState();
    }
    
     @Override
	public final void changedUpdate(final DocumentEvent event) {
        updateDiskIdState();
    }
    
    /**
     * Enables or disables the disk identifier field on the basis of the
     * content of the license id. If <b>disabled</b> the field will also be
     * cleared.
     */
    private void updateDiskIdState() {
        String regKey = owner.licenseIdField.getText();
        if(regKey.endsWith("-"+diskId.substring(diskId.length() - KeyFormatter.slotOrder[2]).toUpperCase())) {
            owner.diskIdField.setEnabled(true);
            owner.diskIdField.setBackground(Color.WHITE);
        } else {
            // Clear disk id field
            owner.diskIdField.setText("");
            owner.diskIdField.setEnabled(false);
            owner.diskIdField.setBackground(Color.GRAY);
        }
    }
}
