/*
 * Exports the active calendar window to an HTML file chosen by the user, then reports the outcome.
 * In month view it first asks PrintPageDialog which pages to export and stores that range in the
 * window state, so the range is set before exportHtml runs. The save dialog is an AWT FileDialog
 * on macOS and a JFileChooser elsewhere. Both branches set the shared filename and done values,
 * which decide the closing message. On success it offers to open the file when the desktop API is
 * supported, and otherwise it only shows the path.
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

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * <p>Title: ExportHtmlAction</p>
 * <p>Description: The action of exporting current calendar to HTML files.</p>
 */
final class ExportHtmlAction implements Runnable {

	/** The controller. */
	private MenuActionListener controller;

	/**
	 * Instantiates a new export html action.
	 * 
	 * @param controller
	 *            the controller
	 */
	ExportHtmlAction(MenuActionListener controller) {
		// The controller gives access to the main frame, its messages and the active calendar
		// window that run works on.
		this.controller = controller;
	}

	/**
	 * Exports to HTML files. {@inheritDoc}
	 */
	@Override
	public final void run() {

		// In month view, let the user choose the range of pages to export
		if (controller.mainFrame.activeFrame.windowState.getViewType().equalsIgnoreCase(
				"SCL_TYPE_MONTH")) {

			ArrayList v = controller.mainFrame.activeFrame.windowState.getCalendars();
			// The user is asked for a page range only when the window holds more than one
			// calendar; a single calendar is exported as index 0 to 0.
			if (v.size() > 1) {
				PrintPageDialog pageDialog = new PrintPageDialog(controller.mainFrame.activeFrame.parentFrame,
						controller.mainFrame.messages, v);
				pageDialog.setup("Export");

				// Cancelling the page dialog ends the export before any file dialog appears.
				if (!pageDialog.isConfirmed()) {
					return;
				}
				controller.mainFrame.activeFrame.windowState.setStartIndex(pageDialog.getStartIndex());
				controller.mainFrame.activeFrame.windowState.setEndIndex(pageDialog.getEndIndex());
			} else {
				controller.mainFrame.activeFrame.windowState.setStartIndex(0);
				controller.mainFrame.activeFrame.windowState.setEndIndex(0);
			}

		}

		try {
			// filename stays empty when the save dialog is cancelled, so the check after the
			// dialogs can tell a cancel (no message) from a failed export (error message).
			boolean done = false;
			String filename = "";

			if (PlatformUtil.isMac()) {
				FileDialog fd = new FileDialog(controller.mainFrame, controller.mainFrame.messages
						.getMessage("documentFrame.exportAs")
						+ " "
						+ controller.mainFrame.messages.getMessage("menu.exportHtml"), FileDialog.SAVE);
				fd.setFilenameFilter(new HtmlFileFilter(this));
				// The dialog opens in the last remembered folder. The folder is updated before
				// exporting, so it is kept even if the export fails.
				fd.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
				fd.setVisible(true);
				if (fd.getFile() != null) {
					MainFrame.lastOpenFolder = new File(fd.getDirectory(), fd.getFile()).getParent();
					filename = new File(fd.getDirectory(), fd.getFile()).getAbsolutePath();
					// Any name containing .htm is kept as it is, so plan.htm and plan.html stay
					// unchanged while plan becomes plan.html.
					if (filename.indexOf(".htm") < 0) {
						filename += ".html";
					}
					try {
						controller.mainFrame.activeFrame.exportHtml(filename);
						done = true;
					} catch (Exception ex) {
						done = false;
					}
				}
			} else {
				JFileChooser fc = new JFileChooser();
				ArrayList exts = new ArrayList();
				exts.add("htm");
				exts.add("html");
				fc.setFileFilter(new ExtensionFileFilter(exts, "*.htm;*.html"));
				fc.setDialogTitle(controller.mainFrame.messages.getMessage("documentFrame.exportAs") + " "
						+ controller.mainFrame.messages.getMessage("menu.exportHtml"));
				fc.setApproveButtonText(controller.mainFrame.messages.getMessage("button.export"));

				int returnVal = fc.showSaveDialog(controller.mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					MainFrame.lastOpenFolder = fc.getSelectedFile().getParent();
					filename = fc.getSelectedFile().getAbsolutePath();
					if (filename.indexOf(".htm") < 0) {
						filename += ".html";
					}
					try {
						controller.mainFrame.activeFrame.exportHtml(filename);
						done = true;
					} catch (Exception ex) {
						done = false;
					}
				}
			}
			if (!done) {
				// A non-empty filename with done false means a file was chosen but the export
				// threw, so the write failure is reported.
				if (filename.length() > 0) {
					String[] msg = { controller.mainFrame.messages.getMessage("ccFrame.fileCannotWrite") };
					new MessageDialog(controller.mainFrame, controller.mainFrame.messages, controller.mainFrame.messages.getMessage("documentFrame.calendar"), controller.mainFrame.messages.getMessage("documentFrame.exportFails"), msg, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
				}
				return;
			}
			File f = new File(filename);

			if (Desktop.isDesktopSupported()) {
				ConfirmDialog dialog = new ConfirmDialog(controller.mainFrame, controller.mainFrame.messages
						.getMessage("documentFrame.exported")
						+ "\n" + f.getAbsolutePath(), controller.mainFrame.messages
						.getMessage("documentFrame.calendar"), controller.mainFrame.messages.getMessage("button.ok"),
						controller.mainFrame.messages.getMessage("button.openFile"), IconLoader
								.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"),
						IconLoader.loadIcon("images/info32.png"));
				int ret = dialog.showDialog();
				// Only a return value of 1 goes on to open the exported file with the desktop's
				// default program; any other value ends the action.
				if (ret != 1) {
					return;
				}

				try {
					Desktop.getDesktop().open(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Without desktop support the file is not opened, and only its absolute path is
				// shown.
				String[] msg = { f.getAbsolutePath() };
				MessageDialog messageDialog = new MessageDialog(controller.mainFrame, controller.mainFrame.messages,
						controller.mainFrame.messages.getMessage("documentFrame.calendar"), controller.mainFrame.messages
								.getMessage("documentFrame.exported"), msg, null, IconLoader
								.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
			}
		} catch (ArrayIndexOutOfBoundsException aie) {
			// store the crossed theme setting and report the theme conflict
			try {
				// The setting is written over a connection opened just for it. If the save throws,
				// the error is printed, the connection is not closed here and the conflict message
				// is not shown.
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
		} catch (Exception ex) {
			// do nothing
		}

	}

}
