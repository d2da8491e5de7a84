/*
 * Restore button handler. It requires a non-blank path that names an existing file, and otherwise
 * shows an information message and leaves confirmed false. A valid path sets confirmed, stores the
 * trimmed path as selectedFile and then asks for confirmation through ConfirmDialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.calendar.support.IconLoader;

final class RestoreListener implements ActionListener
{
	private RestoreDialog dialog;

	RestoreListener(RestoreDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		// Both checks use the trimmed text, so a path made only of spaces counts as empty.
		if (dialog.fileField.getText().trim().length() == 0)
		{
			MessageDialog mesgDialog = new MessageDialog(dialog.owner, dialog.messages, dialog.messages.getString("fileFrame.file"), 
					dialog.messages.getString("fileFrame.file"), new String[] {dialog.messages.getString("fileFrame.fileRequired")}, null, IconLoader.getIcon("images/info32.png"));
			mesgDialog.setVisible(true);
			dialog.confirmed = false;
		} 
		else if (!new File(dialog.fileField.getText().trim()).exists())
		{
			MessageDialog mesgDialog = new MessageDialog(dialog.owner, dialog.messages, dialog.messages.getString("fileFrame.file"), 
					dialog.messages.getString("fileFrame.file"), new String[] {dialog.messages.getString("fileFrame.fileExists")}, null, IconLoader.getIcon("images/info32.png"));
			mesgDialog.setVisible(true);
			dialog.confirmed = false;
		}
		else
		{ 
			dialog.confirmed = true;
			dialog.selectedFile = dialog.fileField.getText().trim();
		}
		
		if (dialog.confirmed)
		{
			ConfirmDialog confirmDialog = new ConfirmDialog(dialog.owner, dialog.messages, dialog.messages.getString("ccFrame.restoreConfirm"), dialog.messages.getString("ccFrame.confirmation"));
			// A result of 0 disposes the dialog and ends buildDialog's wait; any other result
			// keeps the dialog open.
			if (confirmDialog.getResult() == 0)
			{
				dialog.dispose();
			}
		}
	}
}
