/*
 * Exports the active calendar window to a PDF file chosen by the user, then reports the result.
 * For month-type windows it first sets the window state's start and end index, and asks through
 * PrintPageDialog only when more than one month is selected. The save location comes from a native
 * FileDialog on macOS and a JFileChooser elsewhere. Both paths update MainFrame.lastOpenFolder,
 * force a .pdf suffix and call the active frame's exportPdf.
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

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.ExtensionFileFilter;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

final class ExportPdfAction implements Runnable {

	private MenuActionListener owner;
	
	ExportPdfAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run () {
		// The type is compared ignoring case; other window types skip this range setup and export
		// with whatever indexes the window state already holds.
		if (owner.mainFrame.activeFrame.windowState.getType().equalsIgnoreCase("SCL_TYPE_MONTH")) {

			ArrayList<Integer> selected = owner.mainFrame.activeFrame.windowState.getSelectedMonths();
			// With several months selected the user picks a sub-range; cancelling that dialog
			// returns before any file dialog appears.
			if (selected.size() > 1) {
				PrintPageDialog dlgPrintPage = new PrintPageDialog(owner.mainFrame.activeFrame.parentFrame, owner.mainFrame.messages, selected);
				dlgPrintPage.setup("Export");
				if (!dlgPrintPage.isConfirmed()) {
					return;
				} else {
					owner.mainFrame.activeFrame.windowState.setStartIndex(dlgPrintPage.getStartIndex());
					owner.mainFrame.activeFrame.windowState.setEndIndex(dlgPrintPage.getEndIndex());					
				}
			} else {
				// Zero for both indexes is used when at most one month is selected.
				owner.mainFrame.activeFrame.windowState.setStartIndex(0);
				owner.mainFrame.activeFrame.windowState.setEndIndex(0);
			}
			
		}

		try {
			boolean exported = false;
			String fileName = "";
			// fileName stays empty if the user cancels either dialog, which later tells a cancel
			// apart from a failed write.
			if (PlatformUtil.isMac()) {
				FileDialog dlg = new FileDialog(owner.mainFrame, owner.mainFrame.messages.getString("documentFrame.exportAs") + " " + owner.mainFrame.messages.getString("menu.exportPdf"), FileDialog.SAVE);
				dlg.setFilenameFilter(new PdfFileFilter(this));
				
				// The dialog opens in the folder remembered from the last open or save, and the
				// chosen file's parent then replaces it.
				File lastSelectedDir = new File(MainFrame.lastOpenFolder);
				dlg.setDirectory(lastSelectedDir.getAbsolutePath());
				dlg.setVisible(true);
				
				if (dlg.getFile() != null) {
					File file = new File(dlg.getDirectory(), dlg.getFile());
					MainFrame.lastOpenFolder = file.getParent();
					fileName = file.getAbsolutePath();
					// The suffix check is case-sensitive, so a name such as report.PDF becomes
					// report.PDF.pdf.
					if (!fileName.endsWith(".pdf"))
						fileName += ".pdf";		
						
					try {
						owner.mainFrame.activeFrame.exportPdf(fileName);
						exported = true;
					} catch (IOException e1) {
						exported = false;
					}
				}
			} else {
				JFileChooser fc = new JFileChooser();
				ArrayList<String> types = new ArrayList<String>();
				types.add("pdf");
				fc.setFileFilter(new ExtensionFileFilter(types, "*.pdf"));
				fc.setDialogTitle(owner.mainFrame.messages.getString("documentFrame.exportAs") + " " + owner.mainFrame.messages.getString("menu.exportPdf"));
				fc.setApproveButtonText(owner.mainFrame.messages.getString("button.export"));
				// Only APPROVE_OPTION goes on; a cancel or dialog error leaves fileName empty.
				int choice = fc.showSaveDialog(owner.mainFrame);
				if (choice == JFileChooser.APPROVE_OPTION) {
					MainFrame.lastOpenFolder = fc.getSelectedFile().getParent();
					fileName = fc.getSelectedFile().getAbsolutePath();
					if (!fileName.endsWith(".pdf"))
						fileName += ".pdf";
					
					try {
						owner.mainFrame.activeFrame.exportPdf(fileName);
						exported = true;
					} catch (IOException e1) {
						exported = false;
					}
				}
			}
			
			if (!exported) {
				// A non-empty name means a file was chosen but exportPdf threw IOException, so a
				// failure is shown only then; a cancel returns silently.
				if (fileName.length() > 0) {
					String[] message = {owner.mainFrame.messages.getString("ccFrame.fileCannotWrite")};
					new MessageDialog(owner.mainFrame, owner.mainFrame.messages, owner.mainFrame.messages.getString("documentFrame.calendar"), owner.mainFrame.messages.getString("documentFrame.exportFails"), message, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
				}
				return;
			}

			File proFile = new File(fileName);

			// Where Desktop is unavailable, a plain message with the saved path replaces the offer
			// to open the file.
			if (Desktop.isDesktopSupported()) {
				int option = -1;
				String message = owner.mainFrame.messages.getString("documentFrame.exported") + "\n" + proFile.getAbsolutePath();
				ConfirmDialog dlg = new ConfirmDialog(owner.mainFrame, message, owner.mainFrame.messages.getString("documentFrame.calendar"), owner.mainFrame.messages.getString("button.ok"), owner.mainFrame.messages.getString("button.openFile"), IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"), IconLoader.loadIcon("images/info32.png"));
				option = dlg.showDialog();

				// 1 is the "open file" button
				if (option == 1) {
					try {
						Desktop desktop = Desktop.getDesktop();
						// An IOException while opening the PDF is only printed; the export itself
						// has already succeeded.
						desktop.open(proFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				String[] message = {owner.mainFrame.messages.getString("documentFrame.exported"), proFile.getAbsolutePath()};
				MessageDialog messageDialog = new MessageDialog(owner.mainFrame, owner.mainFrame.messages, owner.mainFrame.messages.getString("documentFrame.calendar"), owner.mainFrame.messages.getString("documentFrame.calendar"), message, null, IconLoader.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
			}
		} catch (java.lang.ArrayIndexOutOfBoundsException ex) {
			try {
				// Stores USE_CROSSED_THEME=true through LicenseManager in the database, then shows
				// the themeFrame.conflict message; SQL or data failures here are only printed
				// before the method returns.
				Connection connection = AppUtils.openConnection();
				LicenseManager lm = new LicenseManager();
				lm.setKeyName("USE_CROSSED_THEME");
				lm.setKeyValue("true");
				lm.save(connection);
				connection.close();
				
				String[] message = {owner.mainFrame.messages.getString("themeFrame.conflict")};
				MessageDialog dlg = new MessageDialog(owner.mainFrame, owner.mainFrame.messages, owner.mainFrame.messages.getString("themeFrame.error"), owner.mainFrame.messages.getString("themeFrame.error"), message, null, IconLoader.loadIcon("images/info32.png"));
				dlg.setVisible(true);			
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DataException e) {
				e.printStackTrace();
			}

			return;
		} catch (Exception ex) {
		}
	}

}
