/*
 * Lets the user choose the zip file a backup is written to, and puts the chosen absolute path into
 * the backup dialog's path field. On Mac an AWT FileDialog filtered by ZipFileFilter2 is used,
 * elsewhere a Swing JFileChooser with a zip ExtensionFileFilter. Both preselect the field's
 * current text, refuse targets inside protected folders, add a .zip suffix when missing and store
 * the chosen file's parent folder in MainFrame.lastOpenFolder. An ArrayIndexOutOfBoundsException
 * from either dialog saves USE_CROSSED_THEME as true and shows a theme-conflict message.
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

final class BackupActionListener implements ActionListener
{
	/**
	 * Owning dialog: its bundle supplies every text, its pathField is both the starting selection
	 * and the result, and its parentFrame owns the message dialogs.
	 */
	private BackupDialog backupDialog;

	BackupActionListener(BackupDialog backupDialog)
	{
		this.backupDialog = backupDialog;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		try
		{
			if (com.garsazo.calendar.common.PlatformUtil.isMac())
			{
				FileDialog fc = new FileDialog(backupDialog,
					backupDialog.bundle.getString("ccFrame.backupTo"), FileDialog.SAVE);
				fc.setFilenameFilter(new ZipFileFilter2(this));
				// The Mac dialog opens in the folder remembered from the last file dialog.
				fc.setDirectory(new File(MainFrame.lastOpenFolder)
					.getAbsolutePath());
				// A non-empty field preselects the previous target, so reopening keeps the earlier
				// choice.
				if (backupDialog.pathField.getText().length() > 0)
				{
					fc.setFile(new File(backupDialog.pathField.getText())
						.getAbsolutePath());
				}
				fc.setVisible(true);
				// getFile returns null on cancel, and the field is then left unchanged.
				if (fc.getFile() != null)
				{
					File f = new File(fc.getDirectory(), fc.getFile());
					// The check is a prefix test on absolute path strings: with dataPath /x/data,
					// a target /x/data/backup.zip is refused with a warning and the field keeps
					// its old text.
					if (f
						.getAbsolutePath()
						.startsWith(
							new File(MainLauncher.dataPath).getAbsolutePath()))
					{
						String[] msg1 = { backupDialog.bundle.getString("backupFrame.locationWarn") };
						MessageDialog md = new MessageDialog(backupDialog.parentFrame,
							backupDialog.bundle, backupDialog.bundle
								.getString("ccFrame.backup"), backupDialog.bundle
								.getString("ccFrame.backup"), msg1, null, com.garsazo.calendar.common.IconLoader
								.loadIcon("images/info32.png"));
						md.setVisible(true);
						return;
					}
					else
					{
						// The suffix test ignores case, e.g. "backup" becomes "backup.zip" while
						// "Backup.ZIP" is kept as typed.
						if (f.getAbsolutePath().toLowerCase().endsWith(".zip"))
						{
							backupDialog.pathField.setText(f.getAbsolutePath());
						}
						else
						{
							backupDialog.pathField.setText(f.getAbsolutePath()
								+ ".zip");
						}
						MainFrame.lastOpenFolder = f.getParent();
					}
				}
			}
			else
			{
				JFileChooser fc = new JFileChooser();
				ArrayList exts = new ArrayList();
				exts.add("zip");
				fc.setFileFilter(new com.garsazo.calendar.common.ExtensionFileFilter(
					exts, backupDialog.bundle.getString("fileFrame.fileExtension")));
				if (backupDialog.pathField.getText().length() > 0)
				{
					fc.setSelectedFile(new File(backupDialog.pathField.getText()));
				}
				fc.setDialogTitle(backupDialog.bundle.getString("ccFrame.backupTo"));
				fc.setApproveButtonText(backupDialog.bundle.getString("button.backup"));
				// Only APPROVE_OPTION continues; cancel or error returns without touching the
				// field.
				int returnVal = fc.showSaveDialog(backupDialog.parentFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
				}
				else
				{
					return;
				}
				File f = new File(fc.getSelectedFile().getAbsolutePath());
				// Off the Mac a target is also refused when it lies under the folder that
				// LicenseManager.resolvePath returns for APP_PATH.
				if (f.getAbsolutePath().startsWith(
					new File(MainLauncher.dataPath).getAbsolutePath())
				|| f.getAbsolutePath().startsWith(
					new File(
						com.garsazo.calendar.data.LicenseManager
							.resolvePath("APP_PATH")).getAbsolutePath()))
				{
					String[] msg1 = { backupDialog.bundle.getString("backupFrame.locationWarn") };
					MessageDialog md = new MessageDialog(backupDialog.parentFrame,
						backupDialog.bundle, backupDialog.bundle
							.getString("ccFrame.backup"), backupDialog.bundle
							.getString("ccFrame.backup"), msg1, null, com.garsazo.calendar.common.IconLoader
							.loadIcon("images/info32.png"));
					md.setVisible(true);
					return;
				}
				else
				{
					if (fc.getSelectedFile().getAbsolutePath().toLowerCase()
						.endsWith(".zip"))
					{
						backupDialog.pathField.setText(fc.getSelectedFile()
							.getAbsolutePath());
					}
					else
					{
						backupDialog.pathField.setText(fc.getSelectedFile()
							.getAbsolutePath()
						+ ".zip");
					}
					MainFrame.lastOpenFolder = fc.getSelectedFile().getParent();
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException aex)
		{
			// record a theme conflict and inform the user
			try
			{
				// The flag is saved through a fresh connection, which is closed before the message
				// is shown. An SQLException or DataException is only printed, and no message then
				// appears.
				Connection connection = AppUtils.openConnection();
				com.garsazo.calendar.data.LicenseManager conf = new com.garsazo.calendar.data.LicenseManager();
				conf.setKeyName("USE_CROSSED_THEME");
				conf.setKeyValue("true");
				conf.save(connection);
				connection.close();
				String[] msg1 = { backupDialog.bundle.getString("themeFrame.conflict") };
				MessageDialog md = new MessageDialog(backupDialog.parentFrame,
					backupDialog.bundle, backupDialog.bundle
						.getString("themeFrame.error"), backupDialog.bundle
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
