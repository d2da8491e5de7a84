/*
 * When the keep-existing checkbox of the restore dialog is ticked, shows an information dialog
 * naming two paths: MainLauncher.dataPath followed by a dash and today's date as yyyyMMdd, and
 * dataPath itself. Unticking does nothing.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.SwingUtilities;

import com.garsazo.calendar.common.IconLoader;

final class KeepFolderListener implements ItemListener {
    private RestoreDialog dialog;

    KeepFolderListener(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent e) {
        // itemStateChanged fires on both tick and untick; only the ticked state is handled.
        if (this.dialog.keepExistingCheckBox.isSelected()) {
	    String curDateStr = "";
	    Calendar cCal = Calendar.getInstance();
	    
	    curDateStr = (cCal.get(Calendar.YEAR) )+"";
	    
	    // Calendar.MONTH is zero-based, hence the +1, and single digits get a leading zero, so
	    // month 3 and day 5 append "03" and "05" after the year.
	    if((cCal.get(Calendar.MONTH) + 1) < 10){
	    curDateStr = curDateStr +"0"+(cCal.get(Calendar.MONTH) + 1) ;
	    }
	    else{
            curDateStr = curDateStr +(cCal.get(Calendar.MONTH) + 1) ;
            }
	    if(cCal.get(Calendar.DATE)<10){
	    curDateStr = curDateStr +"0"+cCal.get(Calendar.DATE)   ;
	    
	    }
	    else{
	    curDateStr = curDateStr +cCal.get(Calendar.DATE)   ;
            }

            final String[] messageStr = new String[1];
            // Two message texts, each followed by its indented path and separated by a blank line.
            messageStr[0] = this.dialog.messages.getString("backupFrame.keepExistingFolder1") + "\n"
            		+ "    " + MainLauncher.dataPath + "-" + curDateStr + "\n\n"
                        + this.dialog.messages.getString("backupFrame.keepExistingFolder2") + "\n"
                        + "    " + MainLauncher.dataPath;
            MessageDialog mdlg =
                new MessageDialog(
                    this.dialog,
                    this.dialog.messages,
                    this.dialog.messages.getString("backupFrame.keepExistingFolder"),
                    this.dialog.messages.getString("backupFrame.keepExistingFolder"),
                    messageStr,
                    null,
                    IconLoader.loadIcon("images/info32.png"));
            // shown after the click is done: a modal opened inside the toggle unticks the box again
            SwingUtilities.invokeLater(() -> mdlg.setVisible(true));
        }
    }
}
