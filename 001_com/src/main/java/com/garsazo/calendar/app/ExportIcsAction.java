/*
 * Exports the active calendar view to an .ics file chosen by the user. run first gathers range
 * values according to the view type in the active frame's window state. Month views use a page
 * dialog, and week and day views use an export dialog. It then asks for a target file with a
 * native FileDialog on macOS or a JFileChooser elsewhere. The chosen folder is kept in the static
 * MainFrame.lastOpenFolder, the export is handed to the active frame's exportIcs, and a
 * confirmation or error dialog is shown.
 */
package com.garsazo.calendar.app;

import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.calendar.data.CalendarXml;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * The only state is the controller, through which run reaches the main frame, its messages and the
 * active frame.
 */
final class ExportIcsAction implements Runnable {

	private MenuActionListener controller;

	ExportIcsAction(MenuActionListener controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// Let the user choose what to export for the current view
		boolean eflag = true;
		// These are the range start, range end and day index passed to exportIcs; they stay 0
		// unless an export dialog is confirmed.
		int yidx = 0;
		int ended = 0;
		int didx = 0;
		if (controller.mainFrame.activeFrame.windowState.getViewType().equalsIgnoreCase(
				"SCL_TYPE_MONTH")) {

			ArrayList v = controller.mainFrame.activeFrame.windowState.getCalendars();
			// With several calendars the user picks a range in the page dialog, which is stored as
			// start and end indexes in the window state; with one calendar both indexes are 0.
			if (v.size() > 1) {
				PrintPageDialog pageDialog = new PrintPageDialog(controller.mainFrame.activeFrame.parentFrame,
						controller.mainFrame.messages, v);
				pageDialog.setup("Export");

				// Cancelling the page dialog ends the action before any file is chosen.
				if (!pageDialog.isConfirmed()) {
					return;
				}
				controller.mainFrame.activeFrame.windowState.setStartIndex(pageDialog.getStartIndex());
				controller.mainFrame.activeFrame.windowState.setEndIndex(pageDialog.getEndIndex());
			} else {
				controller.mainFrame.activeFrame.windowState.setStartIndex(0);
				controller.mainFrame.activeFrame.windowState.setEndIndex(0);
			}

		} else if (controller.mainFrame.activeFrame.windowState.getViewType().equalsIgnoreCase(
				"SCL_TYPE_WEEK")) {
			CalendarXml theWeek = (CalendarXml) controller.mainFrame.activeFrame.windowState.getWeeks().get(0);
			// A year of 0 on the first loaded week opens the export dialog; otherwise no dialog is
			// shown and the zero defaults are used.
			if (theWeek.getYear() == 0) {
				// eflag is cleared so that a cancelled dialog stops the export at the check below;
				// it is set again only on confirmation.
				eflag = false;
				ExportDialog exportDialog = new ExportDialog(controller.mainFrame, controller.mainFrame.messages,
						"SCL_TYPE_WEEK");
				// The dialog flag is true only when exactly five weeks are loaded, so 5 weeks
				// gives true and 4 or 6 give false.
				if (controller.mainFrame.activeFrame.windowState.getWeeks().size() == 5) {
					exportDialog.setFlag(true);
				} else {
					exportDialog.setFlag(false);
				}
				exportDialog.display();
				if (exportDialog.isConfirmed()) {
					eflag = true;
					yidx = exportDialog.getRangeStart();
					ended = exportDialog.getRangeEnd();
					didx = exportDialog.getDayIndex();
				}
			}

		} else if (controller.mainFrame.activeFrame.windowState.getViewType().equalsIgnoreCase(
				"SCL_TYPE_DAY")) {
			CalendarXml theWeek = (CalendarXml) controller.mainFrame.activeFrame.windowState.getWeeks().get(0);
			// This follows the same rule as the week view, but the dialog is given no flag.
			if (theWeek.getYear() == 0) {
				eflag = false;
				ExportDialog exportDialog = new ExportDialog(controller.mainFrame, controller.mainFrame.messages,
						"SCL_TYPE_DAY");
				exportDialog.display();
				if (exportDialog.isConfirmed()) {
					eflag = true;
					yidx = exportDialog.getRangeStart();
					ended = exportDialog.getRangeEnd();
					didx = exportDialog.getDayIndex();
				}
			}
		}

		// eflag is false here only when an export dialog was shown and not confirmed.
		if (eflag == false) {
			return;
		}

		try {
			if (PlatformUtil.isMac()) {
				FileDialog fd = new FileDialog(controller.mainFrame, controller.mainFrame.messages
						.getMessage("documentFrame.exportAs")
						+ " "
						+ controller.mainFrame.messages.getMessage("menu.exportIcs"), FileDialog.SAVE);
				fd.setFilenameFilter(new IcsFileFilter(this));
				fd.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
				fd.setVisible(true);
				// getFile returns null when the native dialog is cancelled, and then nothing is
				// written and no message is shown.
				if (fd.getFile() != null) {
					// The parent folder goes into the shared static field, which sets the starting
					// folder of the save dialog above.
					MainFrame.lastOpenFolder = new File(fd.getDirectory(), fd.getFile()).getParent();
					String filename = new File(fd.getDirectory(), fd.getFile()).getAbsolutePath();
					// The suffix is appended only when ".ics" appears nowhere in the absolute
					// path, so notes becomes notes.ics while notes.ics.txt is kept as is.
					if (filename.indexOf(".ics") < 0) {
						filename += ".ics";
					}

					controller.mainFrame.activeFrame.exportIcs(filename, yidx, ended, didx);

					// Ok, all done
					String[] msg = { controller.mainFrame.messages.getMessage("documentFrame.exported") };
					MessageDialog messageDialog = new MessageDialog(controller.mainFrame, controller.mainFrame.messages,
							controller.mainFrame.messages.getMessage("documentFrame.calendar"),
							controller.mainFrame.messages.getMessage("documentFrame.calendar"), msg, null,
							IconLoader.loadIcon("images/info32.png"));
					messageDialog.setVisible(true);
				}
			} else {
				JFileChooser fc = new JFileChooser();
				ArrayList exts = new ArrayList();
				exts.add("ics");
				fc.setFileFilter(new ExtensionFileFilter(exts, "*.ics"));
				fc.setDialogTitle(controller.mainFrame.messages.getMessage("documentFrame.exportAs") + " "
						+ controller.mainFrame.messages.getMessage("menu.exportIcs"));
				fc.setApproveButtonText(controller.mainFrame.messages.getMessage("button.export"));

				// Any result other than approval, such as cancel or error, returns without
				// writing.
				int returnVal = fc.showSaveDialog(controller.mainFrame);
				if (returnVal != JFileChooser.APPROVE_OPTION) {
					return;
				}
				MainFrame.lastOpenFolder = fc.getSelectedFile().getParent();
				String filename = fc.getSelectedFile().getAbsolutePath();
				// This uses the same suffix rule as the macOS branch.
				if (filename.indexOf(".ics") < 0) {
					filename += ".ics";
				}

				controller.mainFrame.activeFrame.exportIcs(filename, yidx, ended, didx);

				// Ok, all done
				String[] msg = { controller.mainFrame.messages.getMessage("documentFrame.exported") };
				MessageDialog messageDialog = new MessageDialog(controller.mainFrame, controller.mainFrame.messages,
						controller.mainFrame.messages.getMessage("documentFrame.calendar"),
						controller.mainFrame.messages.getMessage("documentFrame.calendar"), msg, null, IconLoader
								.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
			}

		} catch (ArrayIndexOutOfBoundsException aie) {
			// store the crossed theme setting and report the theme conflict
			try {
				Connection conn = AppUtils.openConnection();

				LicenseManager manager = new LicenseManager();
				manager.setKeyName("USE_CROSSED_THEME");
				manager.setKeyValue("true");
				manager.save(conn);

				conn.close();

				String[] msg = { controller.mainFrame.messages.getMessage("themeFrame.conflict") };
				MessageDialog messageDialog = new MessageDialog(controller.mainFrame, controller.mainFrame.messages,
						controller.mainFrame.messages.getMessage("themeFrame.error"), controller.mainFrame.messages
								.getMessage("themeFrame.error"), msg, null, IconLoader.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DataException e) {
				e.printStackTrace();
			}
		} catch (IOException ex) {
			// An IOException from the export shows a cannot-write message instead of the
			// confirmation.
			String[] msg = { controller.mainFrame.messages.getMessage("ccFrame.fileCannotWrite") };
			new MessageDialog(controller.mainFrame, controller.mainFrame.messages, controller.mainFrame.messages.getMessage("documentFrame.calendar"), controller.mainFrame.messages.getMessage("documentFrame.exportFails"), msg, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
		} catch (Exception ex) {
			// do nothing
		}

	}
}
