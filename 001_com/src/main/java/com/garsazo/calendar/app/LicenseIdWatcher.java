/*
 * Document listener on the license id field that enables the disk id field only while the id ends
 * with a dash plus the last AppInfo.slotOrder[2] characters of the encrypted key, upper-cased; any
 * other text clears and disables it.
 */
package com.garsazo.calendar.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.calendar.common.AppInfo;

final class LicenseIdWatcher implements DocumentListener {
    
    private LicenseDialog dialog;
    private final String key;
    
    LicenseIdWatcher(LicenseDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }
    
    public final void insertUpdate(DocumentEvent evt) {
        updateDiskIdState();
    }

    public final void removeUpdate(DocumentEvent evt) {
        updateDiskIdState();
    }

    public final void changedUpdate(DocumentEvent evt) {
        updateDiskIdState();
    }
    
    /**
     * For example, with a suffix length of 4 and a key ending in "ab12", an id ending in "-AB12"
     * enables the field but "-ab12" does not, since the id itself is not upper-cased.
     */
    private void updateDiskIdState() {
        if (dialog.licenseIdField.getText().endsWith("-" + key.substring(key.length() -
                AppInfo.slotOrder[2]).toUpperCase())) {
            dialog.diskIdField.setEnabled(true);
        } else {
            dialog.diskIdField.setText("");
            dialog.diskIdField.setEnabled(false);
        }
    }
}
