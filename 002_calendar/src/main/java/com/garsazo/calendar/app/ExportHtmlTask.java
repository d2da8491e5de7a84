/*
 * Exports the calendar shown in the controller's frame to an HTML file: in month view it first
 * settles which months to include, then asks for a save path, calls calendar.exportHtml and
 * reports the outcome. Mac uses the native AWT FileDialog and other platforms a JFileChooser. Both
 * paths extend the file name the same way and set result to APPROVE_OPTION only after exportHtml
 * returns without throwing. The static MainFrame.lastOpenFolder is shared state: it sets the
 * dialog's starting folder and is then overwritten with the chosen file's parent. A successful
 * export ends in a dialog that can open the file with the desktop's default handler.
 */
package com.garsazo.calendar.app;

import java.awt.Desktop;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.CalendarFileFilter;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;

final class ExportHtmlTask implements Runnable 
{
	//	class members ==============================================================================
	
	private MainFrame2 controller;

	// constructors ===============================================================================
	
	ExportHtmlTask(MainFrame2 controller) {	
		this.controller = controller;
	}
	
	// public member functions ====================================================================
	
	@Override
	public final void run() {
		MonthPickerDialog dlg;

		// Only month view needs a range; other view types go straight to the save dialog with the
		// view's month indices untouched.
		if (controller.frame.calendar.view.getViewType().equalsIgnoreCase("SCL_TYPE_MONTH")) {
			ArrayList months = controller.frame.calendar.view.getMonths();

			// With several months loaded the user picks the first and last month; if the picker is
			// not confirmed, the run ends before any file is chosen.
			if (months.size() > 1) {
				dlg = new MonthPickerDialog(controller.frame.calendar.parentFrame, controller.frame.messages, months);	
				
				dlg.setAction("Export");

				if (!dlg.isConfirmed()) {
					return;
				}

				controller.frame.calendar.view.setLastMonthIndex(dlg.getLastMonthIndex());
				
				controller.frame.calendar.view.setFirstMonthIndex(dlg.getFirstMonthIndex());
			} 
			else {
				// A single month is index 0 at both ends: a one-entry months list gives first =
				// last = 0.
				controller.frame.calendar.view.setLastMonthIndex(0);
				
				controller.frame.calendar.view.setFirstMonthIndex(0);
			}
		}

		// Everything from the file dialog to the success message runs in one try: an
		// ArrayIndexOutOfBoundsException leads to the theme handler below, and any other exception
		// ends the run with no dialog.
		try {
			// Starts as CANCEL_OPTION, so a cancelled dialog or a failed export skips the success
			// dialog at the end.
			int result = JFileChooser.CANCEL_OPTION;

			String fileName = "";
			
			if (AppUtils.isMac()) {
	            FileDialog fd = new FileDialog(controller.frame, controller.frame.messages.getString("documentFrame.exportAs")+" "+controller.frame.messages.getString("menu.exportHtml"), FileDialog.SAVE);

	            fd.setFilenameFilter(new HtmlFileFilter(this));

	            fd.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());

	            fd.setVisible(true);

	            String fileNameFull = fd.getFile();

	            // FileDialog.getFile returns null when the user cancels, which leaves result as
	            // CANCEL_OPTION.
	            if (fileNameFull != null) {
	                File file = new File(fd.getDirectory(), fd.getFile());
	                
	                MainFrame.lastOpenFolder = file.getParent();
	                
	                fileName = file.getAbsolutePath();

	                // A name that already contains .htm is kept as typed: report becomes
	                // report.html, while notes.htm and notes.html stay unchanged.
	                if (fileName.indexOf(".htm") < 0) {
	                    fileName += ".html";
	                }
	                
	                try {
	                	controller.frame.calendar.exportHtml(fileName);
						result = JFileChooser.APPROVE_OPTION;
					} catch (Exception e) {	
	                	result = JFileChooser.CANCEL_OPTION;
	                	showExportFailed();
					}
	            }				
	        } 
			else {
				JFileChooser fileChooser = new JFileChooser();

				ArrayList<String> exts = new ArrayList<String>();
				exts.add("htm");
				exts.add("html");

				fileChooser.setFileFilter(new CalendarFileFilter(exts, "*.htm;*.html"));
				
				fileChooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));

				fileChooser.setDialogTitle(controller.frame.messages.getString("documentFrame.exportAs") + " " + controller.frame.messages.getString("menu.exportHtml"));
				
				fileChooser.setApproveButtonText(controller.frame.messages.getString("button.export"));
				
				// result takes the chooser's return value, so a cancel leaves it unequal to
				// APPROVE_OPTION and nothing else in this branch runs.
				if ((result = fileChooser.showSaveDialog(controller.frame)) == JFileChooser.APPROVE_OPTION) {
					MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();

					fileName = fileChooser.getSelectedFile().getAbsolutePath();

					if (fileName.indexOf(".htm") < 0) {
	                    fileName += ".html";
	                }					

					try {
	                	controller.frame.calendar.exportHtml(fileName);
						result = JFileChooser.APPROVE_OPTION;
					} catch (Exception e) {	
	                	result = JFileChooser.CANCEL_OPTION;
	                	showExportFailed();
					}
				}				
			}

			// Reached only when a path was chosen and exportHtml returned normally.
			if (result == JFileChooser.APPROVE_OPTION) {
				MessageDialog helpMsgDlg;

				File file = new File(fileName);
				
				String[] msgArray;

				// When java.awt.Desktop is available, the confirmation offers OK or open-file;
				// otherwise a plain message lists the exported path.
				if (Desktop.isDesktopSupported()) 
				{
					ConfirmDialog confirmDlg;
					
					int r = (confirmDlg = new ConfirmDialog(controller.frame, controller.frame.messages.getString("documentFrame.exported")+"\n"+file.getAbsolutePath(), controller.frame.messages.getString("documentFrame.calendar"), controller.frame.messages.getString("button.ok"), controller.frame.messages.getString("button.openFile"), IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"), IconLoader.loadIcon("images/info32.png"))).getSelectedOption();

					// 1 is the open-file button
					if (r == 1) {
						try {
							Desktop desktop = Desktop.getDesktop();

							desktop.open(file);
						} 
						catch (IOException ex) {
							ex.printStackTrace();
						}
					}				
				} 			
				else {
					msgArray = new String[]{file.getAbsolutePath()};

					helpMsgDlg = new MessageDialog(controller.frame, controller.frame.messages, controller.frame.messages.getString("documentFrame.calendar"), controller.frame.messages.getString("documentFrame.exported"), msgArray, null, IconLoader.loadIcon("images/info32.png"));

					helpMsgDlg.setVisible(true);
				}
			}
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			// Stores a USE_CROSSED_THEME record set to true in the calendar database, closes the
			// connection and shows the theme conflict message; the ICS and PDF tasks use the same
			// handler.
			try {
				Connection conn = CalendarFileLoader.openCalendarDatabase();

				LicenseRecord license = new LicenseRecord();
				
				license.setName("USE_CROSSED_THEME");
				
				license.setValue("true");
				
				license.save(conn);
				
				// Reached only if opening and saving succeed; a SQLException or DatabaseException
				// is printed, and the message is then not shown.
				conn.close();

				MessageDialog helpMsgDlg;

				String[] msgArray = new String[]{controller.frame.messages.getString("themeFrame.conflict")};
				
				helpMsgDlg = new MessageDialog(controller.frame, controller.frame.messages, controller.frame.messages.getString("themeFrame.error"), controller.frame.messages.getString("themeFrame.error"), msgArray, null, IconLoader.loadIcon("images/info32.png"));

				helpMsgDlg.setVisible(true);
			} 
			catch (SQLException f) {
				f.printStackTrace();
			} 
			catch (DatabaseException f) {
				f.printStackTrace();
			}
		} 
		catch (Exception e) {	
		}
	}

	/**
	 * Used by both platform branches to tell the user that the export could not write its file.
	 */
	private void showExportFailed() {
		String[] msgArray = new String[]{controller.frame.messages.getString("ccFrame.fileCannotWrite")};

		MessageDialog helpMsgDlg = new MessageDialog(controller.frame, controller.frame.messages, controller.frame.messages.getString("documentFrame.calendar"), controller.frame.messages.getString("documentFrame.exportFails"), msgArray, null, IconLoader.loadIcon("images/info32.png"));

		helpMsgDlg.setVisible(true);
	}
}
