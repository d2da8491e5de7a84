/*
 * Lets the user browse for the PDF viewer program from PdfViewerSettingsDialog and writes its
 * absolute path into the dialog's pathField. On Mac an AWT FileDialog filtered by ExeFileFilter is
 * used, elsewhere a JFileChooser limited to files with an .exe filter. Both preselect the field's
 * current text and leave it unchanged on cancel. An ArrayIndexOutOfBoundsException from either
 * dialog saves USE_CROSSED_THEME as true and shows a theme-conflict message.
 */
package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

final class BrowseViewerListener implements ActionListener
{
	/**
	 * Owning dialog, which supplies messages, parentFrame and the pathField that is read and
	 * written.
	 */
	private PdfViewerSettingsDialog dlg;

	BrowseViewerListener(PdfViewerSettingsDialog dlg)
	{
		this.dlg = dlg;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		try
		{
			if (com.garsazo.calendar.common.PlatformUtil.isMac())
			{
				FileDialog fc = new FileDialog(dlg, dlg.messages
					.getString("viewerFrame.viewerSettings"), FileDialog.LOAD);
				fc.setFilenameFilter(new ExeFileFilter(this));
				if (dlg.pathField.getText().length() > 0)
				{
					fc.setFile(new File(dlg.pathField.getText())
						.getAbsolutePath());
				}
				fc.setVisible(true);
				if (fc.getFile() != null)
				{
					File f = new File(fc.getDirectory(), fc.getFile());
					dlg.pathField.setText(f.getAbsolutePath());
				}
			}
			else
			{
				JFileChooser fc = new JFileChooser();
				ArrayList exts = new ArrayList();
				exts.add("exe");
				fc.setFileFilter(new com.garsazo.calendar.common.ExtensionFileFilter(exts,
					"*.exe"));
				// FILES_ONLY keeps a folder from being returned as the viewer.
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				if (dlg.pathField.getText().length() > 0)
				{
					fc.setSelectedFile(new File(dlg.pathField.getText()));
				}
				int returnVal = fc.showOpenDialog(dlg.parentFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
				}
				else
				{
					return;
				}
				// Unlike the backup chooser, no suffix is added, so the name is kept as chosen.
				dlg.pathField
					.setText(fc.getSelectedFile().getAbsolutePath());
			}
		}
		catch (ArrayIndexOutOfBoundsException aex)
		{
			// record a theme conflict and inform the user
			try
			{
				// If saving the flag fails, the error is only printed and the message is skipped.
				Connection connection = AppUtils.openConnection();
				com.garsazo.calendar.data.LicenseManager conf = new com.garsazo.calendar.data.LicenseManager();
				conf.setKeyName("USE_CROSSED_THEME");
				conf.setKeyValue("true");
				conf.save(connection);
				connection.close();
				String[] msg1 = { dlg.messages.getString("themeFrame.conflict") };
				MessageDialog md = new MessageDialog(dlg.parentFrame, dlg.messages,
					dlg.messages.getString("themeFrame.error"), dlg.messages
						.getString("themeFrame.error"), msg1, null, com.garsazo.calendar.common.IconLoader
						.loadIcon("images/info32.png"));
				md.setVisible(true);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			catch (com.garsazo.calendar.common.DataException e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception ex)
		{
		}
	}
};
