/*
 * Shows an information message when the keep-folder checkbox in RestoreDialog is ticked. The
 * message names two folders: the data folder with today's date appended, and the data folder
 * itself.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import com.garsazo.calendar.printing.AppUtils;

// Listener for Keep Folder checkbox in Restore Dialog
final class KeepFolderItemListener implements ItemListener {

    // Reference
    private RestoreDialog dialog;

    // Constructor
    KeepFolderItemListener(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    // ACTION EVENT
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Runs on both select and deselect events, but only a selected box produces the message.
        if (dialog.keepFolderBox.isSelected()) {
            final Calendar cal = Calendar.getInstance();
            // Builds a yyyyMMdd suffix. Calendar.MONTH is zero-based, so month index 2 becomes 3
            // and is padded to 03; a day of 5 is likewise padded to 05.
            String folderPath = cal.get(Calendar.YEAR) + "";
            if (cal.get(Calendar.MONTH) + 1 < 10) {
                folderPath = folderPath + "0" + (cal.get(Calendar.MONTH) + 1);
            } else {
                folderPath = folderPath + (cal.get(Calendar.MONTH) + 1);
            }
            if (cal.get(Calendar.DATE) < 10) {
                folderPath = folderPath + "0" + cal.get(Calendar.DATE);
            } else {
                folderPath = folderPath + cal.get(Calendar.DATE);
            }
            // The text is two localized lines, each followed by an indented folder name built from
            // MainLauncher.dataFolderName.
            final String[] message = { dialog.localizer.getString("backupFrame.keepExistingFolder1") + "\n    " + MainLauncher.dataFolderName + "-" + folderPath + "\n\n"
                    + dialog.localizer.getString("backupFrame.keepExistingFolder2") + "\n    " + MainLauncher.dataFolderName };
            AppUtils.showMessage(dialog, dialog.localizer.getString("backupFrame.keepExistingFolder"), dialog.localizer.getString("backupFrame.keepExistingFolder"),
                    message);
        }

    }

}
