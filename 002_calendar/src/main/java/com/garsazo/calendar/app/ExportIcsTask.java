/*
 * Runs the export of the calendar's current view to an iCalendar (.ics) file as a Runnable. First
 * it works out the range to export from the view type. A month view with several months asks for a
 * month range and stores it on the view. A week or day view whose first day has year 0 asks for
 * start index, end index and count. Next a save dialog picks the path, kept in the static
 * MainFrame.lastOpenFolder between runs, and exportIcs writes the file. The method ends by showing
 * a success or error message.
 */
package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.calendar.config.CalendarDay;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.CalendarFileFilter;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.IconLoader;

final class ExportIcsTask implements Runnable {

	// class members ==============================================================================
	
	private MainFrame2 controller;

	// constructors ===============================================================================
	
	ExportIcsTask(MainFrame2 controller) {
		this.controller = controller;
	}

	// public member functions ====================================================================
	
	@Override
	public final void run() {
		MonthPickerDialog dlg;

		// Starts true, so a month view, or a week or day view whose first day has a nonzero year,
		// proceeds without an ExportDialog.
		boolean confirmed = true;

		// Start index, end index and count stay 0 unless an ExportDialog is confirmed; exportIcs
		// receives these zeros otherwise.
		int y = 0;

		int endIndex = 0;

		int count = 0;

		if (controller.frame.calendar.view.getViewType().equalsIgnoreCase("SCL_TYPE_MONTH")) {
			ArrayList months = controller.frame.calendar.view.getMonths();
			
			if (months.size() > 1) {
				// Opened only when the view shows more than one month; cancelling it ends the task
				// before any file dialog appears.
				dlg = new MonthPickerDialog(controller.frame.calendar.parentFrame, controller.frame.messages, months);	
				
				dlg.setAction("Export");

				if (!dlg.isConfirmed()) {
					return;
				}

				// The chosen month range is stored on the view itself rather than passed to
				// exportIcs, whose own range arguments stay 0 in month view.
				controller.frame.calendar.view.setLastMonthIndex(dlg.getLastMonthIndex());
				
				controller.frame.calendar.view.setFirstMonthIndex(dlg.getFirstMonthIndex());
			} 
			else {
				// A single visible month is exported as the range from index 0 to index 0.
				controller.frame.calendar.view.setLastMonthIndex(0);
				
				controller.frame.calendar.view.setFirstMonthIndex(0);
			}
		} 
		else if (controller.frame.calendar.view.getViewType().equalsIgnoreCase("SCL_TYPE_WEEK")) {
			// Only a first day with year 0 triggers the range prompt; then confirmed becomes false
			// until the dialog is accepted.
			if (((CalendarDay) controller.frame.calendar.view.getDays().get(0)).getYear() == 0) {
				confirmed = false;

				ExportDialog dlg1 = new ExportDialog(controller.frame, controller.frame.messages, "SCL_TYPE_WEEK");

				// Auto-close is enabled only when the week view holds exactly 5 days.
				if (controller.frame.calendar.view.getDays().size() == 5) {
					dlg1.setAutoClose(true);
				}
				else {
					dlg1.setAutoClose(false);
				}

				dlg1.buildDialog();

				if (dlg1.isConfirmed()) {
					confirmed = true;

					y = dlg1.getStartIndex();
					
					endIndex = dlg1.getEndIndex();
					
					count = dlg1.getCount();
				}
			}
		} 
		else if (controller.frame.calendar.view.getViewType().equalsIgnoreCase("SCL_TYPE_DAY")) {
			if (((CalendarDay) controller.frame.calendar.view.getDays().get(0)).getYear() == 0) {
				confirmed = false;

				ExportDialog dlg1 = new ExportDialog(controller.frame, controller.frame.messages, "SCL_TYPE_DAY");

				dlg1.buildDialog();

				if (dlg1.isConfirmed()) {
					confirmed = true;

					y = dlg1.getStartIndex();
					
					endIndex = dlg1.getEndIndex();
					
					count = dlg1.getCount();
				}
			}
		}

		// Reached false only when an ExportDialog was opened and not confirmed.
		if (!confirmed) {
			return;
		}

		try {
			int result = JFileChooser.CANCEL_OPTION;
			
			String fileName = "";

			// macOS uses the native AWT FileDialog; getFile() returning null means the user
			// cancelled, so the task returns without exporting.
			if (AppUtils.isMac()) {
	            FileDialog fd = new FileDialog(controller.frame, controller.frame.messages.getString("documentFrame.exportAs")+" "+controller.frame.messages.getString("menu.exportIcs"), FileDialog.SAVE);

	            fd.setFilenameFilter(new IcsFileFilter(this));

	            fd.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());

	            fd.setVisible(true);

	            String fileNameFull = fd.getFile();

	            if (fileNameFull != null) {
	                File file = new File(fd.getDirectory(), fd.getFile());
	                
	                // The parent folder is saved so the next file dialog, on either branch, opens
	                // there.
	                MainFrame.lastOpenFolder = file.getParent();
	                
	                fileName = file.getAbsolutePath();	                

	                // The extension is appended only if ".ics" appears nowhere in the path: "plan"
	                // becomes "plan.ics", while "plan.ics" stays unchanged.
	                if (fileName.indexOf(".ics") < 0) {
	                    fileName += ".ics";
	                }
	                
	                controller.frame.calendar.exportIcs(fileName, y, endIndex, count);

	                result = JFileChooser.APPROVE_OPTION;
	            }
	            else {
	            	return;
	            }
	        }
			else {
				JFileChooser fileChooser = new JFileChooser();

				ArrayList<String> exts = new ArrayList<String>();
				
				exts.add("ics");

				fileChooser.setFileFilter(new CalendarFileFilter(exts, "*.ics"));
				
				fileChooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));

				fileChooser.setDialogTitle(controller.frame.messages.getString("documentFrame.exportAs") + " " + controller.frame.messages.getString("menu.exportIcs"));
				
				fileChooser.setApproveButtonText(controller.frame.messages.getString("button.export"));
				
				// Any result other than APPROVE_OPTION, such as cancel or a dialog error, returns
				// without exporting.
				if ((result = fileChooser.showSaveDialog(controller.frame)) != JFileChooser.APPROVE_OPTION) {
					return;
				}

				MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();

				fileName = fileChooser.getSelectedFile().getAbsolutePath();

				if (fileName.indexOf(".ics") < 0) {
					fileName += ".ics";
				}

				controller.frame.calendar.exportIcs(fileName, y, endIndex, count);
			}			

			// Reached only after exportIcs returned normally on either branch.
			MessageDialog helpMsgDlg;

			String[] msgArray = new String[]{controller.frame.messages.getString("documentFrame.exported")};
			
			helpMsgDlg = new MessageDialog(controller.frame, controller.frame.messages, controller.frame.messages.getString("documentFrame.calendar"), controller.frame.messages.getString("documentFrame.calendar"), msgArray, null, IconLoader.loadIcon("images/info32.png"));
			
			helpMsgDlg.setVisible(true);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			// An ArrayIndexOutOfBoundsException from the export saves a LicenseRecord named
			// USE_CROSSED_THEME with value "true" in the calendar database, then shows the
			// themeFrame.conflict message. SQLException or DatabaseException raised here are only
			// printed.
			try {
				Connection conn = CalendarFileLoader.openCalendarDatabase();

				LicenseRecord license = new LicenseRecord();
				
				license.setName("USE_CROSSED_THEME");
				license.setValue("true");
				license.save(conn);
				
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
			// Any other exception is printed and its toString() text is shown to the user in a
			// message dialog.
			e.printStackTrace();

			String[] msgArray = new String[]{e.toString()};

			MessageDialog errorMsgDlg = new MessageDialog(controller.frame, controller.frame.messages, controller.frame.messages.getString("documentFrame.calendar"), controller.frame.messages.getString("documentFrame.calendar"), msgArray, null, IconLoader.loadIcon("images/info32.png"));

			errorMsgDlg.setVisible(true);
		}
	}
}
