/*
 * Steps the preview back one page, showing a wait cursor during loading and a message dialog if
 * loading the page throws.
 */
package com.garsazo.calendar.support;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import com.garsazo.calendar.app.MessageDialog;
import com.garsazo.calendar.common.IconLoader;

final class PreviousPageAction implements ActionListener {
	private QuickStartFrame owner;
	PreviousPageAction(QuickStartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0)
	{
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try
		{
			// pageIndex is decremented only when showPage returns true, so a false result keeps
			// the index on the current page.
			if (QuickStartFrame.showPage(owner, owner.pageIndex - 1))
			{
				owner.pageIndex--;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Cursor is reset before the dialog is shown, so the wait cursor is not left up while
			// the user reads the message.
			owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			String[] message = { owner.bundle.getString("watermarkFrame.previewFail") };
			MessageDialog messageDialog = new MessageDialog(owner, owner.bundle, owner.bundle
					.getString("watermarkFrame.preview"),
					owner.bundle.getString("watermarkFrame.preview"), message, null, IconLoader
							.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
		}
		// Runs on both paths, so the wait cursor is cleared whether or not loading succeeded.
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
