/*
 * When the keep-existing checkbox in RestoreDialog becomes selected, shows an information message
 * naming two folders: MainLauncher.dataPath with today's date appended after a dash, and dataPath
 * itself. Deselecting the box does nothing.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import com.garsazo.calendar.support.IconLoader;

final class KeepFolderListener implements ItemListener
{
	private RestoreDialog dialog;

	KeepFolderListener(RestoreDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent event)
	{
		if (dialog.keepExistingBox.isSelected())
		{
			// Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded to two
			// digits, so month 3 and day 5 append 0305 to the four-digit year.
			Calendar calendar = Calendar.getInstance();
			String date = new StringBuilder().append(calendar.get(Calendar.YEAR)).toString();
			if (calendar.get(Calendar.MONTH) + 1 < 10)
			{
				date = new StringBuilder(String.valueOf(date)).append("0").append(calendar.get(Calendar.MONTH) + 1).toString();
			}
			else
			{
				date = new StringBuilder(String.valueOf(date)).append(calendar.get(Calendar.MONTH) + 1).toString();
			}
			if (calendar.get(Calendar.DATE) < 10)
			{
				date = new StringBuilder(String.valueOf(date)).append("0").append(calendar.get(Calendar.DATE)).toString();
			}
			else
			{
				date = new StringBuilder(String.valueOf(date)).append(calendar.get(Calendar.DATE)).toString();
			}
			
			// The message joins the two prompts and puts each folder path on its own indented
			// line.
			MessageDialog mesgDialog = new MessageDialog(dialog, dialog.messages, dialog.messages.getString("backupFrame.keepExistingFolder"),
					dialog.messages.getString("backupFrame.keepExistingFolder"), new String[]
					{dialog.messages.getString("backupFrame.keepExistingFolder1") + "\n    " + MainLauncher.dataPath + "-" + date + "\n\n" + dialog.messages.getString("backupFrame.keepExistingFolder2") + "\n    " + MainLauncher.dataPath}, 
					null, IconLoader.getIcon("images/info32.png"));
			mesgDialog.setVisible(true);
		}
	}
}
