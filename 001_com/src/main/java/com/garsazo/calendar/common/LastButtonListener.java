/*
 * Moves the PreviewFrame to a fixed page. It sets currentPage to 5, asks showPage for page 6, and
 * advances the counter to 6 only when showPage returns true. A wait cursor is shown while this
 * runs.
 */
package com.garsazo.calendar.common;

import com.garsazo.calendar.app.MessageDialog;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class LastButtonListener implements ActionListener
{
	private PreviewFrame owner;
	
	LastButtonListener(PreviewFrame owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e)
	{
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		try
		{
			owner.currentPage = 5;
			if (owner.showPage(owner.currentPage + 1))
			{
				owner.currentPage++;
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			// The cursor is reset before the modal dialog opens, so the wait cursor is not left
			// showing while the user reads the failure message.
			owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            String[] messages = {owner.resources.get("watermarkFrame.previewFail")};
            
            MessageDialog dialog = new MessageDialog(owner, owner.resources, owner.resources.get("watermarkFrame.preview"), owner.resources.get("watermarkFrame.preview"), messages, null, IconLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
		}
		
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
