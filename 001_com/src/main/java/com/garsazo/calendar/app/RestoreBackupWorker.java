/*
 * Restores the application's data folder from a zip backup on a SwingWorker thread, then reports
 * the result on the event thread. doInBackground runs restore, which shuts the database down,
 * optionally copies the data folder to a dated sibling, and moves the current data items into a
 * temp folder. It then unzips the backup and checks that the database script and properties files
 * exist; if the check fails, the extracted items are deleted and the saved ones moved back. done
 * disposes the progress dialog, shows a success or failure message and, after success, disposes
 * the main frame and starts the application again.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.data.LicenseManager;

final class RestoreBackupWorker extends SwingWorker<Void, Void> {
	
	/**
	 * Set to true only inside restore when extraction and the file check succeed; done reads it to
	 * choose the message and whether to relaunch.
	 */
	private boolean restored = false;
	private File backupFile;
	private boolean createDatedCopy;
	
	private RestoreProgressThread owner;
	private final JDialog dialog;
	
	RestoreBackupWorker(RestoreProgressThread owner, String backupFileName, boolean createDatedCopy, final JDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
		this.backupFile = new File(backupFileName);
		this.createDatedCopy = createDatedCopy;
	}

	/**
	 * An IOException or SQLException is printed and ends the restore early; the cursor is reset at
	 * the end in either case.
	 */
	private Void restore() {
		try {
			owner.owner.owner.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Connection con = AppUtils.openConnection();
			// Sends a Shutdown statement before the db directory is moved below, so the database
			// is closed while its files are replaced.
			PreparedStatement stmt = con.prepareStatement("Shutdown");
			stmt.executeUpdate();
			stmt.close();
			con.close();
			
			File licenseFile = new File(LicenseManager.resolvePath("license.properties"));
			// The current license text is read before any files move, so it can be written back
			// over whatever the backup contains.
			String contents = HolidayDao.readText(licenseFile);
			
			if (createDatedCopy)	{
				Calendar now = Calendar.getInstance();
				// Builds a year-month-day suffix with a two-digit month and day: month index 2
				// plus one gives 3, padded to 03, so day 7 yields the year followed by 0307.
				StringBuffer sbNumb = new StringBuffer();
				sbNumb.append(now.get(Calendar.YEAR));
				if(now.get(Calendar.MONTH)+1 < 10) {
					sbNumb.append("0").append(now.get(Calendar.MONTH)+1);
				} else {
					sbNumb.append(now.get(Calendar.MONTH)+1);
				}
				if(now.get(Calendar.DAY_OF_MONTH) < 10) {
					sbNumb.append("0").append(now.get(Calendar.DAY_OF_MONTH));
				} else {
					sbNumb.append(now.get(Calendar.DAY_OF_MONTH));
				}
				File datedPath = new File(MainLauncher.dataPath+"-"+sbNumb.toString());
				// Clears any copy already made under today's name before copying the whole data
				// folder into it.
				HolidayDao.clearDirectory(datedPath);
				HolidayDao.copyRecursive(new File(MainLauncher.dataPath), new File(MainLauncher.dataPath+"-"+sbNumb.toString()));
			}
			
			File tempFolder = new File(LicenseManager.resolvePath("temp"));
			// The temp folder is emptied first, so the items moved in now are the only ones moved
			// back on failure.
			HolidayDao.clearDirectory(tempFolder);
			HolidayDao.moveDirectory(new File(MainLauncher.dataPath, "db"), tempFolder, true);
			HolidayDao.moveDirectory(new File(MainLauncher.dataPath, "Folder"), tempFolder, true);
			HolidayDao.moveDirectory(new File(MainLauncher.dataPath, "resource"), tempFolder, true);
			HolidayDao.moveFileToDirectory(new File(MainLauncher.dataPath, "Disclaimer.txt"), tempFolder, true);
			HolidayDao.moveFileToDirectory(new File(MainLauncher.dataPath, "license.properties"), tempFolder, true);
			HolidayDao.moveFileToDirectory(new File(MainLauncher.dataPath, "Readme.txt"), tempFolder, true);
			boolean extracted = true;
			try {
				// An unzip IOException is caught here so the check and rollback below still run,
				// instead of control jumping to the outer handler.
				HolidayDao.unzip(backupFile, new File(MainLauncher.dataPath), true);
			} catch (IOException e) {
				e.printStackTrace();
				extracted = false;
			}
			
			File script = new File(new File(LicenseManager.resolvePath("db"), "calendar.script").getPath());
			File prop = new File(new File(LicenseManager.resolvePath("db"), "calendar.properties").getPath());
			// Success needs both calendar.script and calendar.properties in the resolved db folder
			// after extraction.
			if(extracted && script.exists() && prop.exists()) {
				restored = true;
				HolidayDao.writeText(licenseFile, contents);
			} else {
				restored = false;
				// Rollback removes whatever the backup extracted for the six items, then moves the
				// copies saved in the temp folder back into the data folder.
				HolidayDao.deleteDirectory(new File(MainLauncher.dataPath, "db"));
				HolidayDao.deleteDirectory(new File(MainLauncher.dataPath, "Folder"));
				HolidayDao.deleteDirectory(new File(MainLauncher.dataPath, "resource"));
				new File(MainLauncher.dataPath, "Disclaimer.txt").delete();
				new File(MainLauncher.dataPath, "license.properties").delete();
				new File(MainLauncher.dataPath, "Readme.txt").delete();

				HolidayDao.moveDirectory(new File(tempFolder, "db"), new File(MainLauncher.dataPath), true);
				HolidayDao.moveDirectory(new File(tempFolder, "Folder"), new File(MainLauncher.dataPath), true);
				HolidayDao.moveDirectory(new File(tempFolder, "resource"), new File(MainLauncher.dataPath), true);
				HolidayDao.moveFileToDirectory(new File(tempFolder, "Disclaimer.txt"), new File(MainLauncher.dataPath), true);
				HolidayDao.moveFileToDirectory(new File(tempFolder, "license.properties"), new File(MainLauncher.dataPath), true);
				HolidayDao.moveFileToDirectory(new File(tempFolder, "Readme.txt"), new File(MainLauncher.dataPath), true);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		owner.owner.owner.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return null;
	}

	@Override
	protected final void done() {
		owner.owner.owner.mainFrame.validate();
		owner.owner.owner.mainFrame.repaint();
		dialog.dispose();
		owner.owner.owner.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		if (restored) {
			String[] message = { owner.owner.owner.mainFrame.messages.getString("ccFrame.restored") };
			MessageDialog dlg = new MessageDialog(owner.owner.owner.mainFrame, owner.owner.owner.mainFrame.messages, owner.owner.owner.mainFrame.messages.getString("ccFrame.restore"), owner.owner.owner.mainFrame.messages.getString("ccFrame.restore"), message, null, IconLoader.loadIcon("images/info32.png"));
			dlg.setVisible(true);
			
			// The old main frame is disposed, and a new MainLauncher is started through
			// StartupRunnable with an empty argument array, queued with invokeLater.
			owner.owner.owner.mainFrame.dispose();
			MainLauncher launcher = new MainLauncher();
			// this JVM still holds the single-instance port, so relaunch past checkLicenseAndLaunch's instance check
			SwingUtilities.invokeLater(new StartupRunnable(launcher, new String[]{}));
		} else {
			// On failure the main frame stays open and only a failure message is shown.
			String[] message = {owner.owner.owner.mainFrame.messages.getString("ccFrame.restoredFails")};
			MessageDialog dlg = new MessageDialog(owner.owner.owner.mainFrame, owner.owner.owner.mainFrame.messages, owner.owner.owner.mainFrame.messages.getString("ccFrame.restoredFailed"), owner.owner.owner.mainFrame.messages.getString("ccFrame.restoredFailed"), message, null, IconLoader.loadIcon("images/info32.png"));
			dlg.setVisible(true);
		}
	}

	@Override
	protected final Void doInBackground() {
		return restore();
	}

}
